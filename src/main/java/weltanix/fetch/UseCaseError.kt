/*
 * Error responses for this package; NotFoundError keeps the error it wraps as its cause.
 */
package weltanix.fetch

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {

    class NotFoundError(override val cause: Throwable) : UseCaseError()
}
