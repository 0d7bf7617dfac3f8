/*
 * Seating ErrorResponse whose single variant carries the underlying Throwable as cause.
 */
package app.prirolor

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class SeatingErrorResponse : ErrorResponse() {
    class CauseError(override val cause: Throwable) : SeatingErrorResponse()
}
