/*
 * Implements the task library's Task as a holder for a single outcome. setResult, setException or
 * cancel completes it under the lock, then flushes the listener queue. Each add-listener call
 * queues a ListenerCall and then drains, so a listener added before completion waits in the queue,
 * while one added afterwards runs at once. Listeners registered without an executor run on the
 * main thread.
 */
package tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.RuntimeExecutionException
import java.util.concurrent.Executor

typealias Task = TaskImpl<Any?>

/**
 * A task completed once, by setResult, setException or cancel. Listeners are queued on the
 * dispatcher and run on their executors once the task is complete.
 */
class TaskImpl<T> : com.google.android.gms.tasks.Task<T>() {
    // Guards value, error and the completed flag; the queue is always flushed after this lock is
    // released.
    @JvmField val lock = Any()
    @JvmField val dispatcher = ListenerQueue()
    @JvmField @Volatile var completed = false
    @JvmField @Volatile var canceled = false
    private var value: T? = null
    private var error: Exception? = null

    fun setResult(result: T) {
        synchronized(lock) {
            // A second completion throws IllegalStateException, so a result once set can't be
            // replaced.
            check(!completed) { "Task is already complete" }
            value = result
            completed = true
        }
        // Flushing outside the lock lets listeners call back into the task without holding the
        // lock.
        dispatcher.flush(this)
    }

    fun setException(e: Exception) {
        synchronized(lock) {
            check(!completed) { "Task is already complete" }
            error = e
            completed = true
        }
        dispatcher.flush(this)
    }

    fun cancel(): Boolean {
        synchronized(lock) {
            // Unlike setResult, cancelling a finished task is not an error: it returns false and
            // changes nothing.
            if (completed) return false
            canceled = true
            completed = true
        }
        dispatcher.flush(this)
        return true
    }

    /** Runs the queued listeners if the task is already complete. */
    fun drain() {
        synchronized(lock) {
            // Before completion the queue is left alone; the call that completes the task flushes
            // it later.
            if (!completed) return
        }
        dispatcher.flush(this)
    }

    fun addListener(executor: Executor, listener: OnCanceledListener): TaskImpl<T> {
        // Posting before draining means a listener added while another thread completes the task
        // is still handed out, by one of the two flushes, and only once, since each call is polled
        // from the queue once.
        dispatcher.post(ListenerCall(executor, listener))
        drain()
        return this
    }

    fun result(): T? = synchronized(lock) { value }

    fun exception(): Exception? = synchronized(lock) { error }

    override fun isComplete(): Boolean = synchronized(lock) { completed }

    override fun isCanceled(): Boolean = canceled

    // A task that failed or was canceled is complete but not successful.
    override fun isSuccessful(): Boolean = synchronized(lock) { completed && !canceled && error == null }

    override fun getException(): Exception? = exception()

    override fun getResult(): T {
        synchronized(lock) {
            // Checks run in order: an incomplete task throws IllegalStateException, a canceled one
            // CancellationException, and a failure is wrapped in RuntimeExecutionException.
            check(completed) { "Task is not yet complete" }
            if (canceled) throw java.util.concurrent.CancellationException("Task is already canceled.")
            error?.let { throw RuntimeExecutionException(it) }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }
    }

    override fun <X : Throwable> getResult(exceptionType: Class<X>): T {
        synchronized(lock) {
            val e = error
            // A failure of the requested type is thrown as it is; any other failure falls through
            // to getResult and is wrapped there.
            if (e != null && exceptionType.isInstance(e)) throw exceptionType.cast(e)!!
        }
        return getResult()
    }

    override fun addOnCanceledListener(listener: OnCanceledListener) = addListener(MAIN, listener)

    // The activity is not kept; listeners run on the main thread, as with the plain overload.
    override fun addOnCanceledListener(activity: Activity, listener: OnCanceledListener) = addListener(MAIN, listener)

    override fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener) = addListener(executor, listener)

    override fun addOnSuccessListener(listener: com.google.android.gms.tasks.OnSuccessListener<in T>) =
        addOnSuccessListener(MAIN, listener)

    override fun addOnSuccessListener(activity: Activity, listener: com.google.android.gms.tasks.OnSuccessListener<in T>) =
        addOnSuccessListener(MAIN, listener)

    override fun addOnSuccessListener(executor: Executor, listener: com.google.android.gms.tasks.OnSuccessListener<in T>): TaskImpl<T> {
        @Suppress("UNCHECKED_CAST")
        dispatcher.post(ListenerCall(executor, listener as OnSuccessListener))
        drain()
        return this
    }

    override fun addOnFailureListener(listener: com.google.android.gms.tasks.OnFailureListener) =
        addOnFailureListener(MAIN, listener)

    override fun addOnFailureListener(activity: Activity, listener: com.google.android.gms.tasks.OnFailureListener) =
        addOnFailureListener(MAIN, listener)

    override fun addOnFailureListener(executor: Executor, listener: com.google.android.gms.tasks.OnFailureListener): TaskImpl<T> {
        dispatcher.post(ListenerCall(executor, listener))
        drain()
        return this
    }

    private companion object {
        /**
         * Each call posts the runnable to the main looper through a new Handler.
         */
        val MAIN = Executor { Handler(Looper.getMainLooper()).post(it) }
    }
}
