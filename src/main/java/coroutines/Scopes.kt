package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object Scopes {
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** A job whose children fail on their own, without cancelling it or each other. */
    @JvmStatic
    fun createJob(): Job = SupervisorJob()
}
