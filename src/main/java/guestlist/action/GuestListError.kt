/*
 * Closed set of guest list failures built on the shared ErrorResponse type: wrapped throwables,
 * message-based errors, unexpected errors and a dismissed marker.
 */
package guestlist.action

import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions

internal sealed class GuestListError : ErrorResponse() {
    class ThrowableError(override val cause: Throwable? = null) : GuestListError()
    class MessageError(val messageOption: MessageOptions?) : GuestListError()
    class UnexpectedError(override val cause: Throwable?) : GuestListError()
    /**
     * A single shared instance, so it is matched by type or identity.
     */
    object Dismissed : GuestListError()
}
