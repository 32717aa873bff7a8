package app.ui

/**
 * Takes no arguments, so it fits ClickCallback.
 */
class ActionClickLambda(val host: ErrorPanelHost, val kind: Int) : () -> Unit {
  override fun invoke() {
    // Kind 0 closes the details panel; any other kind saves the details.
    when (kind) {
      0 -> host.showDetails(false)
      else -> host.saveDetails()
    }
  }
}
