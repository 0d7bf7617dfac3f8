package welredex

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Guest event errors, all wrapping their underlying cause.
 */
sealed class DeleteTableError : ErrorResponse() {
    class ErrorCause(override val cause: Throwable) : DeleteTableError()
}
