/*
 * Error result whose only case wraps an optional throwable cause.
 */
package app.result2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ErrorResult : ErrorResponse() {
    class CauseError(override val cause: Throwable? = null) : ErrorResult()
}
