/*
 * Adds NotMoved, a guest-list error with an optional cause, to ErrorResponse.
 */
package app.guestlist

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GuestErrorResponse : ErrorResponse() {
    data class NotMoved(override val cause: Throwable? = null) : GuestErrorResponse()
}
