package dispatch

import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * Resumes with result unless the continuation's job is no longer active; then it resumes with the
 * job's cancellation, after telling onCancellation.
 */
@OptIn(InternalCoroutinesApi::class)
fun <T> Continuation<T>.resumeCancellableWith(result: Result<T>, onCancellation: ((Throwable) -> Unit)?) {
    val job = context[Job]
    // A context without a Job resumes normally; a completed job also counts as not active.
    if (job != null && !job.isActive) {
        val cause = job.getCancellationException()
        // Runs before the resume, and result is dropped in favour of the cancellation.
        onCancellation?.invoke(cause)
        resumeWith(Result.failure(cause))
        return
    }
    resumeWith(result)
}
