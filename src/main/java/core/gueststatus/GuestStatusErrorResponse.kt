/*
 * Guest-status failure type that carries the underlying cause for callers.
 */
package core.gueststatus

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GuestStatusErrorResponse : ErrorResponse() {
    class CauseError(override val cause: Throwable?) : GuestStatusErrorResponse()
}
