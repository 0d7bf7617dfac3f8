/*
 * Adapts a cancellable continuation to Waiter by passing segment-and-index cancellation
 * registration on to the continuation.
 */
package app.channels

import coroutines.core.CancellableContinuationImpl
import coroutines.core.Waiter
import coroutines.support.Segment

internal class ContinuationWaiter<E>(val cont: CancellableContinuationImpl<ChannelResult<E>>) : Waiter {
    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        cont.invokeOnCancellation(segment, index)
    }
}
