/*
 * Builds producer coroutines that feed a newly created channel, and lets a producer suspend until
 * its channel closes. produce2 makes the channel, wraps it in a ProducerCoroutine, attaches the
 * optional completion handler, starts the block and returns the coroutine itself as the receiving
 * side.
 */
package app.channels

import coroutines.core.CoroutineScope
import coroutines.core.CoroutineStart
import coroutines.core.Job
import coroutines.core.newCoroutineContext
import coroutines.core.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
    // Compares the current Job with this scope by identity, so a call from a child coroutine
    // fails.
    if (kotlin.coroutines.coroutineContext[Job.Key] !== this) error("awaitClose() can only be invoked from the producer context")
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // Sits in finally, so it runs on close and on cancellation alike.
        block()
    }
}

public fun <E> CoroutineScope.produce2(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = 0,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        onCompletion: ((Throwable?) -> Unit)? = null,
        block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine(newContext, channel)
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}
