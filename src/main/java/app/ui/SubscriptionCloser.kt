/*
 * Undoes a subscription on close: kind 0 removes an observer from an ErrorLog, kind 1 removes one
 * from a ViewStateHolder, and any other kind drops a view's entries from a weak map, passing each
 * to the owner's o.
 */
package app.ui

import android.view.View

import java.util.LinkedHashSet
import java.util.WeakHashMap

import x3.C6

class SubscriptionCloser(val owner: Any?, val kind: Int, val subscriber: Any?): X1.d {
  override fun close() {
    when (kind) {
      0 -> {
        (owner as ErrorLog).observers.remove(subscriber as ErrorCollectorLambda)
      }
      1 -> {
        ((owner as ViewStateHolder).observers as LinkedHashSet<Any?>).remove(subscriber as C3.a_2)
      }
      else -> {
        val holder = owner as p3.i_2
        val subscribedView = subscriber as View
        val subscriptions = (holder.e as WeakHashMap<Any?, Any?>).remove(subscribedView) as Set<*>?
        for (subscription in subscriptions ?: emptySet<Any?>()) {
          holder.o(subscription as C6)
        }
      }
    }
  }
}
