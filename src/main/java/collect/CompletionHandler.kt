/*
 * Callback run when work completes, given a cause that may be null.
 */
package collect

fun interface CompletionHandler {
    fun invoke(cause: Throwable?)
}
