/*
 * Routes coroutine blocks to a CoroutineScheduler built from the constructor's pool sizes,
 * keep-alive and name.
 */
package dispatch

import et.n1_2
import kotlin.coroutines.CoroutineContext

// Dispatcher that uses CoroutineScheduler
internal open class ThreadPoolDispatcher(
    val corePoolSize: Int,
    val maxPoolSize: Int,
    val idleWorkerKeepAliveNs: Long,
    val schedulerName: String
) : n1_2() {

    /**
     * Constructor properties are assigned before this initializer runs, so createScheduler sees
     * their values.
     */
    var scheduler = createScheduler()

    override fun h1(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block)
    }

    override fun i1(context: CoroutineContext, block: Runnable) {
        // Same as h1 except that it requests tail dispatch.
        scheduler.dispatch(block, tailDispatch = true)
    }

    fun createScheduler(): CoroutineScheduler {
        return CoroutineScheduler(
            corePoolSize = corePoolSize,
            maxPoolSize = maxPoolSize,
            idleWorkerKeepAliveNs = idleWorkerKeepAliveNs,
            schedulerName = schedulerName
        )
    }

    /**
     * Unlike h1 and i1, callers pass their own task context here.
     */
    fun dispatchTask(block: Runnable, context: TaskContext, tailDispatch: Boolean) {
        scheduler.dispatch(block, context, tailDispatch)
    }
}
