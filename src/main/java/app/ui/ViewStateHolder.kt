/*
 * Holds loosely typed fields whose meaning depends on the constructor used. The TagRegistry form
 * tracks error and warning lists, keeps an ErrorCollectorLambda as target, and publishes
 * ErrorViewState changes to its observers through updateState. The Context form fills the fields
 * from resource ids in a styled attribute array and stores a Paint in state. The first form keeps
 * handler lists in a map, which attach and detach walk to bind a view to the handlers or unbind it
 * from them.
 */
package app.ui

import U0.Q_2

import X1.A_2

import android.content.Context
import android.graphics.Paint

import androidx.appcompat.widget.s_2

import app.R

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

import u2.q_2

class ViewStateHolder {
  val collectors: Any?

  val div2View: Any?

  val observers: Any?

  val errors: Any?

  val warnings: Any?

  var target: Any? = null

  var state: Any? = null

  var handlers: Any? = null

  constructor(collectors: c2.e_2, div2View: c2.b_2, observers: R1.c_2, errors: ErrorLog, warnings: Q_2) {
    this.collectors = collectors
    this.div2View = div2View
    this.observers = observers
    this.errors = errors
    this.warnings = warnings
    handlers = LinkedHashMap<Any?, Any?>()
  }

  constructor(collectors: TagRegistry, div2View: q_2) {
    this.collectors = collectors
    this.div2View = div2View
    observers = LinkedHashSet<Any?>()
    errors = ArrayList<Any?>()
    warnings = ArrayList<Any?>()
    // This lambda captures the holder, so once it is registered with an ErrorLog its notifications
    // write into errors, warnings and state.
    target = ErrorCollectorLambda(0, this)
    state = ErrorViewState(false, 0, 0, "", "")
  }

  constructor(context: Context) {
    val array = context.obtainStyledAttributes(
      A1.b_2.d0(context, com.google.android.material.datepicker.q_2::class.java.canonicalName, R.attr.materialCalendarStyle).data,
      Y0.a_2.l)
    // Attribute indices 2 to 10 each become a resource via s_2.e, and an absent attribute passes 0
    // as the id.
    collectors = s_2.e(context, array.getResourceId(4, 0))
    target = s_2.e(context, array.getResourceId(2, 0))
    div2View = s_2.e(context, array.getResourceId(3, 0))
    observers = s_2.e(context, array.getResourceId(5, 0))
    val colors = K0.a_2.K(context, array, 7)
    errors = s_2.e(context, array.getResourceId(9, 0))
    warnings = s_2.e(context, array.getResourceId(8, 0))
    handlers = s_2.e(context, array.getResourceId(10, 0))
    val paint = Paint()
    state = paint
    paint.setColor(colors.getDefaultColor())
    // Recycling comes last because the TypedArray must not be read after it is recycled.
    array.recycle()
  }

  fun detach() {
    target = null
    // Every handler in every list is cleared with null, not only those under the current key.
    for (entry in (handlers as LinkedHashMap<Any?, Any?>).entries) {
      for (handler in entry.value as List<f2.b_2>) {
        handler.a(null)
      }
    }
  }

  fun attach(view: A_2) {
    target = view
    // state serves as the handler key here, so attach binds only when state holds a list that is
    // present in handlers.
    val key = state as List<*>?
    if (key != null) {
      val list = (handlers as LinkedHashMap<Any?, Any?>)[key] as List<f2.b_2>?
      if (list != null) {
        for (handler in list) {
          handler.a(view)
        }
      }
    }
  }

  fun updateState(newState: ErrorViewState) {
    state = newState
    // Observers are called in insertion order, each receiving the same new state.
    for (observer in observers as LinkedHashSet<*>) {
      (observer as (Any?) -> Any?).invoke(newState)
    }
  }
}
