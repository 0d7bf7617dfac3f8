/*
 * Sealed failure types separating network errors from unknown ones, each with an optional cause.
 */
package app.error2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ErrorResult : ErrorResponse() {
    class NetworkError(override val cause: Throwable?) : ErrorResult()
    class UnknownError(override val cause: Throwable?) : ErrorResult()
}
