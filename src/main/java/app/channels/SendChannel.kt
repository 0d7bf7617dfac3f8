/*
 * Declares the sending side of a channel: closing, suspending and non-suspending sends, and close
 * callbacks.
 */
package app.channels

public interface SendChannel<in E> {
    public val isClosedForSend: Boolean
    public fun close(cause: Throwable? = null): Boolean
    public suspend fun send(element: E)
    fun trySend(element: E): Any
    fun invokeOnClose(handler: (Throwable?) -> Unit)
}
