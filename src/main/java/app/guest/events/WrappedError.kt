/*
 * Error response type that carries an underlying Throwable as its cause.
 */
package app.guest.events

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class WrappedError : ErrorResponse() {
    class CauseError(override val cause: Throwable): WrappedError()
}
