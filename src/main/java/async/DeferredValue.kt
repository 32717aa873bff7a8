/*
 * Wraps a Deferred so callers can register a completion handler or read the finished result.
 */
package async

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * A coroutine result; subscribe runs handler once it completes.
 */
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class DeferredValue(private val deferred: Deferred<Any?>) {

    fun subscribe(onCancelling: Boolean, invokeImmediately: Boolean, handler: (Any?) -> Any?) {
        // With invokeImmediately an already finished job runs the handler at once; onCancelling
        // fires it as cancellation starts.
        deferred.invokeOnCompletion(onCancelling, invokeImmediately) { handler(it) }
    }

    /**
     * Throws IllegalStateException while the deferred has not completed.
     */
    fun getCompleted(): Any? = deferred.getCompleted()
}
