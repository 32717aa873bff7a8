package concurrent

import java.util.concurrent.Future

/**
 * The future handed to callers; completer settles its delegate, also reached as state.
 */
class FutureHandle(val completer: CompleterHolder, val delegate: FutureState = FutureState()) : Future<Any?> by delegate {
    /**
     * The same object as delegate; Future calls on this handle also reach it.
     */
    val state: FutureState
        get() = delegate
}
