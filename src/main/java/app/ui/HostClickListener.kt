package app.ui

import android.view.View

class HostClickListener(val kind: Int, val host: ErrorPanelHost) : View.OnClickListener {
  /**
   * Any other kind does nothing on click.
   */
  override fun onClick(view: View?) {
    // The counter (kind 0) opens the details panel.
    if (kind == 0) host.showDetails(true)
  }
}
