package core

import androidx.appcompat.view.menu.CascadingMenuPopup

/**
 * A task posted for later. Kind 6 is a cascading menu hover: it closes the menu shown after the
 * hovered one, if any.
 */
class DeferredTask(val owner: Any?, val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (first as CascadingMenuPopup.CascadingMenuInfo?)?.menu?.close(false)
        }
    }
}
