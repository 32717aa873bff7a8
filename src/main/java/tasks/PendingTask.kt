package tasks

/** A block posted to a Handler; kept by reference so it can be removed again with removeCallbacks. */
class PendingTask(private val block: () -> Unit) : Runnable {
    /**
     * run calls block again each time the handler runs it.
     */
    override fun run() = block()
}
