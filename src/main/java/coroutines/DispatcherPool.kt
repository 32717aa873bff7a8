/*
 * Gives the kotlinx IO dispatcher, meant for blocking work, through a static getter.
 */
package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherPool {
    @JvmStatic
    val io: CoroutineDispatcher
        get() = Dispatchers.IO
}
