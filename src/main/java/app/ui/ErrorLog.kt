/*
 * Keeps runtime errors and a replaceable base list, and hands their combined list, together with
 * warnings, to each observer. combinedErrors is rebuilt only when upToDate is false.
 */
package app.ui

import java.util.ArrayList
import java.util.LinkedHashSet

class ErrorLog {
  val observers: LinkedHashSet<(Any?, Any?) -> Any?> = LinkedHashSet()

  val errors: ArrayList<Throwable> = ArrayList()

  var baseErrors: List<*> = emptyList<Any?>()

  val warnings: ArrayList<Throwable> = ArrayList()

  val combinedErrors: ArrayList<Any?> = ArrayList()

  var upToDate = true

  fun addError(e: Throwable) {
    errors.add(e)
    notifyObservers()
  }

  fun notifyObservers() {
    // The log is marked stale even when nobody listens, so the next rebuild picks up every change
    // made in between.
    upToDate = false
    if (observers.isEmpty()) return
    rebuildCombinedErrors()
    for (observer in observers) {
      observer(combinedErrors, warnings)
    }
  }

  fun rebuildCombinedErrors() {
    if (upToDate) return
    combinedErrors.clear()
    combinedErrors.addAll(baseErrors)
    combinedErrors.addAll(errors)
    upToDate = true
  }
}
