/*
 * Presents a source as an Iterable whose iterator is rebuilt from it on every iterator() call,
 * with kind choosing how.
 */
package app.collections

class IterableSequence : Iterable<Any?> {
  // selects how the iterator is built from source
  val kind: Int

  val source: Any?

  constructor(kind: Int, source: Any?) {
    this.kind = kind
    this.source = source
  }

  /**
   * The factory form fixes kind 0, so each iteration invokes the factory and indexes its iterator.
   */
  constructor(iteratorFactory: () -> Any?) {
    kind = 0
    source = iteratorFactory
  }

  override fun iterator(): Iterator<Any?> = when (kind) {
    0 -> WrappingIterator((source as () -> Any?).invoke() as Iterator<*>)
    1 -> X3.b_2(source as X3.c_2)
    2 -> B3.o_2(source as n4.y_2)
    else -> B3.o_2(8, source as o.l_2)
  }
}
