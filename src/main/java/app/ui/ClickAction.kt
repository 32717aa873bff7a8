/*
 * Forwards a click to the panel's close callback for kind 0 and to its save callback for any other
 * kind.
 */
package app.ui

import android.view.View

class ClickAction(val panel: ActionPanelView, val kind: Int): View.OnClickListener {

  override fun onClick(view: View?) {
    when (kind) {
      0 -> panel.onCloseClick.invoke()
      else -> panel.onSaveClick.invoke()
    }
  }
}
