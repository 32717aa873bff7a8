/*
 * Logs a view's failure under the DivView tag, with its class and id.
 */
package support

import android.util.Log
import android.view.View

object Shared {
    @JvmStatic
    fun reportError(view: View, error: Throwable) {
        Log.e("DivView", "Error in ${view.javaClass.simpleName}#${view.id}: ${error.message}", error)
    }
}
