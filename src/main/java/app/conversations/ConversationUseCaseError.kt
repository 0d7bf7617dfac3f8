/*
 * Use-case ErrorResponse that wraps an arbitrary Throwable as its cause.
 */
package app.conversations

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ConversationUseCaseError : ErrorResponse() {
    class ThrowableError(override val cause: Throwable?) : ConversationUseCaseError()
}
