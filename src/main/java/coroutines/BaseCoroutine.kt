package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** A coroutine's own completion: it keeps the result the coroutine ends with. */
open class BaseCoroutine<T>(override val context: CoroutineContext) : Continuation<T> {

    /**
     * Null until the coroutine ends; a second resume replaces the first result.
     */
    var result: Result<T>? = null
        private set

    override fun resumeWith(result: Result<T>) {
        this.result = result
    }
}
