package analytics

import android.util.Log

/**
 * The measurement logger: one LogChannel per level. Lines sent to the service or for remote
 * upload wait in pending until the service takes them.
 */
class Logger {
    @JvmField val tag = "Measurement"
    @JvmField val verbose = LogChannel(this, Log.VERBOSE, false, false)
    @JvmField val debug = LogChannel(this, Log.DEBUG, false, false)
    @JvmField val info = LogChannel(this, Log.INFO, false, false)
    @JvmField val warning = LogChannel(this, Log.WARN, false, false)
    /**
     * The remote and service channels log at the same priority as warning, and also queue their
     * lines.
     */
    @JvmField val remoteWarning = LogChannel(this, Log.WARN, false, true)
    @JvmField val serviceWarning = LogChannel(this, Log.WARN, true, false)
    @JvmField val error = LogChannel(this, Log.ERROR, false, false)
    @JvmField val remoteError = LogChannel(this, Log.ERROR, false, true)
    @JvmField val serviceError = LogChannel(this, Log.ERROR, true, false)

    /**
     * Every access holds the lock on pending itself.
     */
    private val pending = ArrayList<Pair<LogChannel, String>>()

    fun queue(channel: LogChannel, line: String) {
        synchronized(pending) { pending.add(channel to line) }
    }

    /** Hands over and clears the queued lines. */
    fun takePending(): List<Pair<LogChannel, String>> = synchronized(pending) {
        // Copies before clearing, so the returned list doesn't change when later lines are queued.
        ArrayList(pending).also { pending.clear() }
    }
}
