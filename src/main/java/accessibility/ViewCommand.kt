package accessibility

import android.view.View

/**
 * An accessibility action run on a view; true when it was performed.
 */
fun interface ViewCommand {
    /**
     * Returns false when the action was not performed on view.
     */
    fun perform(view: View): Boolean
}
