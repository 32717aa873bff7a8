/*
 * Keeps per-key state in a single LinkedHashMap and locks on that map for each access: ErrorLog
 * entries keyed by a tag's a value, or string maps keyed by id. Both kind values create the same
 * empty map.
 */
package app.ui

import W1.a_2

import java.util.LinkedHashMap

import x3.x2_2

class TagRegistry(kind: Int) {
  val tagStates: LinkedHashMap<Any?, Any?>

  init {
    when (kind) {
      1 -> tagStates = LinkedHashMap()
      else -> tagStates = LinkedHashMap()
    }
  }

  fun getOrCreateTagState(tag: a_2, div: x2_2?): ErrorLog {
    synchronized(tagStates) {
      val state = tagStates.getOrPut(tag.a) { ErrorLog() } as ErrorLog

      // The base list is reset and observers are notified on every lookup, even when nothing
      // changed.
      state.baseErrors = if (div != null) div.g else emptyList<Any?>()
      state.notifyObservers()

      return state
    }
  }

  fun getExistingTagState(tag: a_2, div: x2_2?): ErrorLog? {
    synchronized(tagStates) {
      // An unknown tag returns null and creates no entry.
      return (tagStates[tag.a] as ErrorLog?)?.also {
        it.baseErrors = if (div != null) div.g else emptyList<Any?>()
        it.notifyObservers()
      }
    }
  }

  fun putValue(id: String?, valueName: String?, value: String?) {
    synchronized(tagStates) {
      // A missing id starts an empty map, and a repeated valueName overwrites its earlier value.
      val state = tagStates.getOrPut(id) { LinkedHashMap<Any?, Any?>() } as MutableMap<Any?, Any?>

      state[valueName] = value
    }
  }
}
