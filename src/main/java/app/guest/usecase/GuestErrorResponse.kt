/*
 * Error responses for guest use cases; CauseError wraps the causing Throwable.
 */
package app.guest.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GuestErrorResponse: ErrorResponse() {

    class CauseError(
        override val cause: Throwable
    ): GuestErrorResponse()
}
