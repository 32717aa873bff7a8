/*
 * Adapts an iterator in one of two ways: kind 0 pairs each element with its running index as
 * IndexedValue, and kind 1 skips a leading number of elements before yielding the rest.
 */
package app.collections

class WrappingIterator : Iterator<Any?> {
  val kind: Int

  val iterator: Iterator<*>

  // next index for kind 0, elements still to skip for kind 1
  var count = 0

  constructor(iterator: Iterator<*>) {
    kind = 0
    this.iterator = iterator
  }

  constructor(source: W3.b_2) {
    kind = 1
    iterator = source.a.iterator()
    count = source.b
  }

  override fun hasNext(): Boolean = if (kind == 0) {
    iterator.hasNext()
  } else {
    // The skip runs lazily on the first hasNext or next call, and count then stays 0, so later
    // calls skip nothing.
    while (count > 0 && iterator.hasNext()) {
      iterator.next()
      count -= 1
    }
    iterator.hasNext()
  }

  override fun next(): Any? = if (kind == 0) {
    val index = count
    count = index + 1
    // index only goes negative once count has wrapped past Int.MAX_VALUE, and that case throws.
    if (index < 0) {
      C3.l_2.J0()
      throw NullPointerException()
    }
    val next = iterator.next()
    IndexedValue(index, next)
  } else {
    while (count > 0 && iterator.hasNext()) {
      iterator.next()
      count -= 1
    }
    iterator.next()
  }
}
