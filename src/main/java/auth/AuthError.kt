/*
 * Auth failure kinds extending ErrorResponse, each wrapping its cause so callers can branch with a
 * when.
 */
package auth

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class AuthError : ErrorResponse() {
    class BadRequestError(override val cause: Throwable) : AuthError()
    class CredentialsError(override val cause: Throwable) : AuthError()
    class AccountBlockedError(override val cause: Throwable) : AuthError()
}
