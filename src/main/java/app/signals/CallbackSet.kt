package app.signals

/**
 * Callbacks in insertion order. A removed callback leaves a null slot, so an iteration in progress
 * keeps its place.
 */
class CallbackSet {
  val slots = ArrayList<Any?>()

  fun add(callback: Any) {
    // Duplicates are ignored. A removed callback can be added again, at the end.
    if (!slots.contains(callback)) slots.add(callback)
  }

  fun remove(callback: Any) {
    val index = slots.indexOf(callback)
    if (index >= 0) slots[index] = null
  }
}
