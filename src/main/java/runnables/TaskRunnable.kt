package runnables

import appset.AppSetClient
import tasks.TaskSource

/** Work run on an executor; kind 6 answers its source with the local client's app set id. */
class TaskRunnable(private val owner: Any?, private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        // Any kind other than 6 does nothing.
        when (kind) {
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val source = target as TaskSource<Any?>
                try {
                    // A failure goes to the source, so the task completes either way instead of
                    // throwing on the executor.
                    source.setResult((owner as AppSetClient).localAppSetId())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
        }
    }
}
