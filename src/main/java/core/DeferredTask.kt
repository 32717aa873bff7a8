package core

import androidx.appcompat.view.menu.CascadingMenuPopup

/**
 * A task posted for later. The one kind built (6) is a cascading menu hover: it closes the menu
 * shown after the hovered one, if any.
 */
class DeferredTask(owner: Any?, private val next: CascadingMenuPopup.CascadingMenuInfo?, item: Any?, menu: Any?, kind: Int) : Runnable {
    override fun run() {
        // Does nothing when no menu follows. close(false) closes only that menu, not its parents.
        next?.menu?.close(false)
    }
}
