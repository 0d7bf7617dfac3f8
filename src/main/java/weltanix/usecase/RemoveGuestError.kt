package weltanix.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Failures of removing guests from an event, keeping the originating error as their cause.
 */
sealed class RemoveGuestError : ErrorResponse() {
    class CauseError(override val cause: Throwable?) : RemoveGuestError()
}
