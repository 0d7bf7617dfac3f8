/*
 * Feature-level error type whose one case wraps a Throwable cause.
 */
package fenvivia

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ErrorResponseBase: ErrorResponse() {
    class ThrowableErrorResponse(override val cause: Throwable): ErrorResponseBase()
}
