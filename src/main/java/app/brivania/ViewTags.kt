package app.brivania

import android.view.View
import concurrent.FutureState
import futures.State
import ui.drawing.LayoutMarker

/** A LayoutMarker is always a view, so its tags are the view's. */
internal fun LayoutMarker.setTag(key: Int, tag: Any?) = (this as View).setTag(key, tag)

/** The cancellation of a future is the completer's state. */
internal var State.cancellation: FutureState?
    get() = state
    set(value) {
        // Reads and writes the same state property, so both names always agree.
        state = value
    }
