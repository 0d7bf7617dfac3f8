/*
 * Sealed error responses, each carrying the Throwable it wraps as its cause.
 */
package guestlist.state2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ErrorState : ErrorResponse() {

    class ThrowableError(override val cause: Throwable) : ErrorState()
    class CauseError(override val cause: Throwable) : ErrorState()
}
