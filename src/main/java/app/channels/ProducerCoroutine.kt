package app.channels

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.handleCoroutineException

/*
 * This is a coroutine that is based on a specified channel.
 * It is used as an implementation of [produce2] builder.
 */
internal class ProducerCoroutine<E>(
    parentContext: CoroutineContext, channel: Channel<E>
) : ChannelCoroutine<E>(parentContext, channel, initParentJob = true, active = true), ProducerScope<E> {
    override val isActive: Boolean
        get() = super.isActive

    /**
     * Normal completion closes the channel with no cause.
     */
    override fun onCompleted(value: Unit) {
        _channel.close()
    }
    /**
     * The cause goes to the context's exception handler only when the channel was already closed
     * and the exception was not handled.
     */
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        if (!_channel.close(cause) && !handled)
            handleCoroutineException(context, cause)
    }
}
