package welredex

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Guest event errors, all wrapping their underlying cause.
 */
sealed class GuestEventError : ErrorResponse() {
    class ErrorCause(override val cause: Throwable) : GuestEventError()
}
