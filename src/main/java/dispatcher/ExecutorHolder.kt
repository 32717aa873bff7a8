package dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches coroutine work onto the executor it holds.
 */
class ExecutorHolder(val executor: Executor) : CoroutineDispatcher() {
    /**
     * isDispatchNeeded keeps its default of true, so every resume goes through the executor.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)
}
