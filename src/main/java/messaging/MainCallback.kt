package messaging

import android.os.Handler
import android.os.Message

/**
 * The callback of the main-looper handler Delegate kind 27 builds; it leaves every message to the
 * handler.
 */
class MainCallback(owner: Any?) : Handler.Callback {
    /**
     * Returning false lets the Handler go on to its own handleMessage.
     */
    override fun handleMessage(msg: Message): Boolean = false
}
