/*
 * Errors for guest confirmation; NotConfirmed carries an optional underlying cause.
 */
package guest.attendance

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ConfirmationError : ErrorResponse() {
    data class NotConfirmed(override val cause: Throwable? = null) : ConfirmationError()
}
