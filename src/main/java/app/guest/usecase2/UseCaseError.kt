/*
 * Adds a use-case-specific not-found variant to ErrorResponse, carrying the underlying error as
 * cause.
 */
package app.guest.usecase2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    class NotFoundError(override val cause: Throwable?) : UseCaseError()
}
