package app.controllers

import app.signals.CallbackSet

/**
 * Callbacks registered per id, and the ids that wait on each model key.
 */
class ControllerRegistry {
  val keyToIds = HashMap<Any?, MutableList<Any?>>()

  /**
   * LinkedHashSet keeps pending ids unique, in insertion order.
   */
  val pending = LinkedHashSet<Any?>()

  val idToCallbacks = HashMap<Any?, CallbackSet>()
}
