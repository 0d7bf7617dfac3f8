/*
 * Error responses for guest actions, where NotMoved and NotSelected each optionally carry the
 * underlying cause.
 */
package guest.state

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GuestActionError : ErrorResponse() {
    data class NotMoved(override val cause: Throwable? = null) : GuestActionError()
    data class NotSelected(override val cause: Throwable? = null) : GuestActionError()
}
