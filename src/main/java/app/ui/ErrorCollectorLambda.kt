/*
 * Bundles several two-argument callbacks, chosen by kind. Kind 0 observes an error log: it copies
 * the error and warning lists into a ViewStateHolder and publishes a new ErrorViewState holding
 * the counts and formatted text under 'Last 25' headings. Kind 1 tests whether a value type fits a
 * declared type. Kind 2 is a counting step that checks each element against its counterpart from
 * the captured object. Any other kind records a regex syntax error in an ErrorLog or else runs a
 * fallback.
 */
package app.ui

import N2.n_2
import N2.t_2

import Z3.a0_2
import Z3.o0_2
import Z3.y_2

import d4.q_2

import e4.s_2

import java.util.ArrayList
import java.util.regex.PatternSyntaxException

class ErrorCollectorLambda(val kind: Int, val captured: Any?): (Any?, Any?) -> Any? {

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (kind) {
      0 -> {
        val errors = p1 as List<*>
        val warnings = p2 as List<*>
        val holder = captured as ViewStateHolder
        val currentErrors = holder.errors as ArrayList<Any?>
        // Clearing before addAll makes the holder's lists mirror the latest notification instead
        // of piling up across calls.
        currentErrors.clear()
        currentErrors.addAll(C3.k_2.j1(errors))
        val currentWarnings = holder.warnings as ArrayList<Any?>
        currentWarnings.clear()
        currentWarnings.addAll(C3.k_2.j1(warnings))
        val state = holder.state as ErrorViewState
        val errorCount = currentErrors.size
        val errorDetails = "Last 25 errors:\n" +
          C3.k_2.l1(25, currentErrors).joinToString("\n", transform = ErrorMessageFormatter.ERRORS_FORMATTER)
        // copy keeps the other state fields, and updateState pushes the result to every observer
        // of the holder.
        holder.updateState(state.copy(
          errorCount = errorCount,
          warningCount = currentWarnings.size,
          errorDetails = errorDetails,
          warningDetails = "Last 25 warnings:\n" +
            C3.k_2.l1(25, currentWarnings).joinToString("\n", transform = ErrorMessageFormatter.WARNINGS_FORMATTER)))
        Unit
      }
      1 -> {
        val type = p1 as n_2
        val declaredType = p2 as n_2
        var matches = true
        // Equal types always match, and a mismatch whose actual type is not INTEGER is always
        // rejected.
        if (type != declaredType) {
          if (type == n_2.INTEGER) {
            // an integer also fits the declared type mapped to case 1
            when (t_2.`$SwitchMap$N2$n_2`[declaredType.ordinal]) {
              1 -> {}
              else -> matches = false
            }
          } else {
            matches = false
          }
        }
        matches
      }
      2 -> {
        // p1 is the count so far and p2 the element now visited; the result is the next count.
        val count = (p1 as Number).toInt()
        val element = p2 as F3.g
        val key = element.key
        val collectElement = (captured as q_2).m.o(key)
        // For the key y_2.c the element and its counterpart are compared as jobs, climbing parents
        // from the element.
        if (key == y_2.c) {
          val collectJob = collectElement as a0_2?
          var job = element as a0_2?
          // walk up through scope coroutines until the collector's job is reached
          while (true) {
            var parent: a0_2? = null
            if (job == null) {
              break
            }
            if (job === collectJob || job !is s_2) {
              break
            }
            val handle = o0_2.c.get(job) as Z3.n_2?
            if (handle != null) {
              parent = handle.parent
            }
            job = parent
          }
          // The walk stops at null, at a job that is not s_2, or at collectJob, and only the last
          // of these passes.
          if (job !== collectJob) {
            throw IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
              + job + ", expected child of " + collectJob
              + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
              .toString())
          }
          // Here the count rises only when collectJob is present, e.g. count 3 with a null
          // collectJob stays 3.
          return if (collectJob != null) count + 1 else count
        }
        // Other keys need the very same instance; a match turns 2 into 3, and a mismatch returns
        // the Int.MIN_VALUE sentinel.
        if (element !== collectElement) Int.MIN_VALUE else count + 1
      }
      else -> {
        // Only a PatternSyntaxException is logged, rewrapped with the pattern that failed to
        // compile; any other exception is ignored here and the fallback runs with no arguments.
        val exception = p1 as Exception
        val other = p2 as () -> Any?
        if (exception is PatternSyntaxException) {
          val error = IllegalArgumentException("Invalid regex pattern '" + exception.pattern + "'.")
          (captured as ErrorLog).addError(error)
        } else {
          other.invoke()
        }
        Unit
      }
    }
  }
}
