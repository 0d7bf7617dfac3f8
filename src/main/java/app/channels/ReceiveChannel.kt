/*
 * Declares the receiving side of a channel: suspending and non-suspending receives, cancellation
 * and iteration.
 */
package app.channels

import java.util.concurrent.CancellationException

public interface ReceiveChannel<out E> {

    public suspend fun receive(): E
    public suspend fun receiveCatching(): ChannelResult<E>
    public fun tryReceive(): Any
    public fun cancel(cause: CancellationException?)
    public operator fun iterator(): ChannelIterator<E>
}
