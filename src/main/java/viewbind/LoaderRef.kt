package viewbind

import java.util.concurrent.atomic.AtomicReference

/** The loader currently running, or null. */
class LoaderRef {
    /**
     * Atomic, so the running loader can be swapped or cleared from any thread.
     */
    val current = AtomicReference<Any?>()
}
