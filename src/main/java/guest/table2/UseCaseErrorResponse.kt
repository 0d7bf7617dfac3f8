/*
 * Error responses of this package; ThrowableError carries the underlying cause.
 */
package guest.table2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseErrorResponse : ErrorResponse() {
    class ThrowableError(override val cause: Throwable) : UseCaseErrorResponse()
}
