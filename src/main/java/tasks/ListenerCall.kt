package tasks

import com.google.android.gms.tasks.OnCanceledListener
import java.util.concurrent.Executor

/**
 * One listener waiting on a task. On delivery it runs on its executor only when the outcome
 * matches: success, failure (not canceled) or cancellation.
 */
class ListenerCall private constructor(
    private val executor: Executor,
    private val success: OnSuccessListener?,
    private val failure: OnFailureListener?,
    private val canceled: OnCanceledListener?
) {
    /**
     * Each constructor fills exactly one listener; the others stay null and are skipped on
     * delivery.
     */
    constructor(executor: Executor, listener: OnSuccessListener) : this(executor, listener, null, null)
    constructor(executor: Executor, listener: OnFailureListener) : this(executor, null, listener, null)
    constructor(executor: Executor, listener: OnCanceledListener) : this(executor, null, null, listener)

    fun deliver(task: TaskImpl<*>) {
        when {
            // Checked first: a canceled task has no exception, so the failure branch would throw
            // on !!.
            task.canceled -> canceled?.let { executor.execute { it.onCanceled() } }
            // result() may be null when the task succeeded with a null value.
            task.isSuccessful -> success?.let { executor.execute { it.onSuccess(task.result()) } }
            else -> failure?.let { executor.execute { it.onFailure(task.exception()!!) } }
        }
    }
}
