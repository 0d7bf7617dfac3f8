/*
 * Combines a coroutine scope with the send side of a channel.
 */
package app.channels

import coroutines.core.CoroutineScope

public interface ProducerScope<in E> : CoroutineScope, SendChannel<E>
