/*
 * Hands every block to IncludedHeaderBinding.dispatcher under BlockingContext; h1 and i1 differ
 * only in the tailDispatch flag.
 */
package dispatch

import et.j0_2
import kotlin.coroutines.CoroutineContext
import coroutines.support.p_2

internal object DefaultDispatcher : j0_2() {

    override fun h1(context: CoroutineContext, block: Runnable) {
        IncludedHeaderBinding.dispatcher.dispatchTask(block, BlockingContext, tailDispatch = false)
    }

    override fun i1(context: CoroutineContext, block: Runnable) {
        IncludedHeaderBinding.dispatcher.dispatchTask(block, BlockingContext, tailDispatch = true)
    }

    override fun k1(parallelism: Int): j0_2 {
        p_2.a(parallelism)
        // A limit at or above MAX_PARALLELISM returns this dispatcher unchanged; smaller limits go
        // to the base class.
        return if (parallelism >= MAX_PARALLELISM) this else super.k1(parallelism)
    }
}
