/*
 * Sealed error type with exactly two cases, each overriding cause with a possibly null Throwable.
 */
package readstate

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class DeleteStateError : ErrorResponse() {
    class ReadConversationError(override val cause: Throwable?) : DeleteStateError()
    class UnreadConversationError(override val cause: Throwable?) : DeleteStateError()
}
