/*
 * Defines one ErrorResponse subtype that wraps an optional underlying cause.
 */
package sendmessage

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class TrackerError : ErrorResponse() {
    class CauseError(override val cause: Throwable?) : TrackerError()
}
