/*
 * Guards that throw IllegalStateException or NullPointerException when a call runs on the wrong
 * thread or is given null.
 */
package resources

import android.os.Looper

object ResourceUtils {

    @JvmStatic
    fun checkNotMainThread(message: String) {
        // Looper.myLooper() is null on a thread without a looper, which never equals the main
        // looper, so such a thread passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException(message)
        }
    }

    // Blocking on the Google API handler thread would deadlock it.
    @JvmStatic
    fun checkState() {
        if (Looper.myLooper()?.thread?.name == "GoogleApiHandler") {
            throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
        }
    }

    @JvmStatic
    fun checkNotNull(value: Any?, message: String): Any {
        return value ?: throw NullPointerException(message)
    }
}
