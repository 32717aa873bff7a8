package messaging

import android.os.Handler
import android.os.Message

/**
 * Runs a message's Runnable payload on the handler's thread; other messages are left unhandled.
 */
class MainCallback(val owner: Any?) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        val task = msg.obj as? Runnable ?: return false
        task.run()
        return true
    }
}
