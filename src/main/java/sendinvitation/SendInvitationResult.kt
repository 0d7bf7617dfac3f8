/*
 * Defines one send-invitation error, an ErrorResponse holding an optional underlying cause.
 */
package sendinvitation

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class SendInvitationResult : ErrorResponse() {
    data class SendInvitationFailure(override val cause: Throwable? = null) : SendInvitationResult() {
        override fun toString(): String = "NotSent(cause=$cause)"
    }
}
