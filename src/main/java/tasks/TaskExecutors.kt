package tasks

import java.util.concurrent.Executor

/**
 * DEFAULT runs inline, so a listener blocks whichever thread flushes the queue.
 */
object TaskExecutors {
    /** Runs each listener at once on the thread that completes or drains the task. */
    @JvmField
    val DEFAULT: Executor = Executor { it.run() }
}
