/*
 * Consent-specific error type that keeps the original error as cause.
 */
package app.consent

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {

    class BadRequestError(
        override val cause: Throwable
    ) : UseCaseError()
}
