/*
 * Sealed error response whose only case wraps an optional throwable as its cause.
 */
package app.result

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ImportContactsFailure : ErrorResponse() {
    class ThrowableFailure(override val cause: Throwable? = null) : ImportContactsFailure()
}
