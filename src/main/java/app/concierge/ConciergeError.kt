/*
 * Defines the concierge error type that carries an underlying throwable as its cause.
 */
package app.concierge

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ConciergeError : ErrorResponse() {
    class CauseFailure(override val cause: Throwable) : ConciergeError()
}
