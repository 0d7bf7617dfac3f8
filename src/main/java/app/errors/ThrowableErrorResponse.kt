/*
 * Wraps any Throwable, or none, as a module-internal ErrorResponse subtype.
 */
package app.errors

import com.bravatec.android.lib.base.classes.ErrorResponse

internal sealed class ThrowableErrorResponse: ErrorResponse() {
    class ThrowableWrapper(override val cause: Throwable?) : ThrowableErrorResponse()
}
