package concurrent

import java.util.concurrent.CompletableFuture

/**
 * A future completed from outside: set, setException or cancel, and only the first one counts.
 */
class FutureState : CompletableFuture<Any?>() {
    /**
     * Returns false when already completed, so a later set loses.
     */
    fun set(value: Any?): Boolean = complete(value)

    fun setException(error: Throwable): Boolean = completeExceptionally(error)
}
