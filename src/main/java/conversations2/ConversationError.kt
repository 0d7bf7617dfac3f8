/*
 * Sealed ErrorResponse subtype whose only case carries an underlying throwable as cause.
 */
package conversations2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ConversationError : ErrorResponse() {

    class CauseError(override val cause: Throwable?) : ConversationError()
}
