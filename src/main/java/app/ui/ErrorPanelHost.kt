/*
 * Subscribes to the holder's state and turns panel actions into state updates or a clipboard copy.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import app.collections.UiActionLambda
import app.widgets.MessageFrame
import java.util.LinkedHashSet

/**
 * Shows the error holder's state over root: a counter, or the details panel with its buttons.
 */
class ErrorPanelHost(val root: ViewGroup, val holder: ViewStateHolder) {
  var messageFrame: MessageFrame? = null

  var actionPanel: ActionPanelView? = null

  var lastState: ErrorPanelState? = null

  val subscription: SubscriptionCloser

  init {
    // Run once with the current state right after joining the observers, so the panel matches it
    // before any change arrives.
    val observer = UiActionLambda(1, this)
    (holder.observers as LinkedHashSet<Any?>).add(observer)
    observer.invoke(holder.state)
    subscription = SubscriptionCloser(holder, 1, observer)
  }

  fun showDetails(show: Boolean) {
    // Only isAction changes; counts and details carry over in the copy.
    holder.updateState((holder.state as ErrorViewState).copy(isAction = show))
  }

  fun saveDetails() {
    val state = holder.state as ErrorViewState
    val clipboard = root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Errors come first, then a blank line, then warnings, since secondaryText is errorDetails and
    // primaryText is warningDetails.
    clipboard.setPrimaryClip(ClipData.newPlainText("errors", state.secondaryText + "\n\n" + state.primaryText))
  }
}
