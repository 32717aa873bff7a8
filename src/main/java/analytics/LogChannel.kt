package analytics

import android.util.Log

/**
 * One level of a Logger. Messages go to android.util.Log at the channel's priority; channels
 * marked for the service or for remote upload also queue the line on the logger.
 */
class LogChannel(
    private val logger: Logger,
    @JvmField val priority: Int,
    @JvmField val toService: Boolean,
    @JvmField val toRemote: Boolean
) {
    fun log(message: String) = write(message)

    /**
     * Gives the same line as logWithArg.
     */
    fun log(arg: Any?, message: String) = write(message, arg)

    fun logWithArg(arg: Any?, message: String) = write(message, arg)

    fun logWithTwoArgs(arg: Any?, message: String, arg2: Any?) = write(message, arg, arg2)

    fun logWithThreeArgs(message: String, arg: Any?, arg2: Any?, arg3: Any?) = write(message, arg, arg2, arg3)

    private fun write(message: String, vararg args: Any?) {
        // Arguments follow a colon and are joined by ", ". For example, write("Sent", 3, null)
        // gives "Sent: 3, null".
        val line = if (args.isEmpty()) message else message + ": " + args.joinToString(", ")
        if (Log.isLoggable(logger.tag, priority)) {
            Log.println(priority, logger.tag, line)
        }
        // Queues the line whether or not isLoggable passed, so the service still gets lines that
        // logcat suppresses.
        if (toService || toRemote) {
            logger.queue(this, line)
        }
    }
}
