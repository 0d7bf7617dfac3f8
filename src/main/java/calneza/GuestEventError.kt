package calneza

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Failures of removing a guest list event that callers may handle apart from generic errors.
 */
sealed class GuestEventError : ErrorResponse() {
    class ServerFailure(override val cause: Throwable?) : GuestEventError()
}
