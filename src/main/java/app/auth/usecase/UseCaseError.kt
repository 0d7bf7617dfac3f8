/*
 * Sealed ErrorResponse subtypes that EmailUseCaseImpl returns for BadRequest errors, each keeping
 * the original error as its cause.
 */
package app.auth.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    class Forbidden(override val cause: Throwable) : UseCaseError()
    class NotFound2(override val cause: Throwable) : UseCaseError()
    class BadRequest2(override val cause: Throwable) : UseCaseError()
}
