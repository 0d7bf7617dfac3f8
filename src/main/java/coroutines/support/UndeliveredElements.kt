package coroutines.support

import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

/**
 * Returns a handler that calls [onUndeliveredElement] for [element] and reports any failure into [context].
 */
fun <E> createOnCancellation(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    context: CoroutineContext
): (Throwable) -> Unit =
    { callUndeliveredElement(onUndeliveredElement, element, context) }

/**
 * Calls [onUndeliveredElement] handler and prevents any exception that it might throw.
 * Uncaught exceptions are wrapped into [UndeliveredElementException] and reported
 * through [handleCoroutineException] with [context].
 */
fun <E> callUndeliveredElement(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    context: CoroutineContext
) {
    // A null result means the handler succeeded, so only failures reach the context's exception
    // handling.
    callUndeliveredElementCatching(onUndeliveredElement, element)?.let { ex ->
        handleCoroutineException(context, ex)
    }
}

/**
 * Calls [onUndeliveredElement] handler and wraps any exception that it might throw into
 * [UndeliveredElementException]. When [undeliveredElementException] is given and has another
 * cause, the exception is added to it as suppressed instead.
 */
fun <E> callUndeliveredElementCatching(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    undeliveredElementException: UndeliveredElementException? = null
): UndeliveredElementException? {
    try {
        onUndeliveredElement(element)
    } catch (throwable: Throwable) {
        // A new wrapper is made when none was given, or when the given one already has this
        // throwable as its cause, so one throwable is never both cause and suppressed.
        if (undeliveredElementException == null || undeliveredElementException.cause === throwable) {
            return UndeliveredElementException("Exception in undelivered element handler for $element", throwable)
        } else {
            undeliveredElementException.addSuppressed(throwable)
        }
    }
    // On success this returns the given exception unchanged, or null if none was given.
    return undeliveredElementException
}
