/*
 * Iterates a CallbackSet's remaining callbacks in insertion order; hasNext reads the slot count
 * live, so callbacks added mid-iteration are still reached.
 */
package app.signals

class CallbackIterator(private val callbacks: CallbackSet) : Iterator<Any?> {
  private var index = 0

  override fun hasNext(): Boolean {
    // Skips slots emptied by remove.
    while (index < callbacks.slots.size && callbacks.slots[index] == null) index++
    return index < callbacks.slots.size
  }

  override fun next(): Any? {
    if (!hasNext()) throw NoSuchElementException()
    return callbacks.slots[index++]
  }
}
