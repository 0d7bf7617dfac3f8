/*
 * Sealed set of login and registration failures. Each is an ErrorResponse that can carry the
 * Throwable behind it, so a when over AuthError can cover every case without an else.
 * WrappedAuthError groups the two variants that wrap an underlying cause, and one of them also
 * records the account-filtering flag.
 */
package auth.login.model

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class AuthError : ErrorResponse() {
    data class NotAuthenticated(override val cause: Throwable? = null) : AuthError()
    data class RegistrationNotValidated(override val cause: Throwable? = null) : AuthError()
    sealed class WrappedAuthError(override val cause: Throwable? = null) : AuthError() {
        /**
         * Unlike the data classes here, this and FilteredAuthError are plain classes, so equality
         * compares instances rather than their cause.
         */
        class WrappedCauseError(override val cause: Throwable?) : WrappedAuthError()
        class FilteredAuthError(
            val filterByAuthorizedAccounts: Boolean,
            override val cause: Throwable?
        ) : WrappedAuthError()
    }

    data class TooManyLoginAttempts(override val cause: Throwable? = null) : AuthError()
    data class UserNotRegistered(override val cause: Throwable? = null) : AuthError()
    data class EmailInvalid(override val cause: Throwable? = null) : AuthError()
    data class EmailAlreadyInUse(override val cause: Throwable? = null) : AuthError()
    data class EmailNotValidated(override val cause: Throwable? = null) : AuthError()
    data class InvalidMail(override val cause: Throwable? = null) : AuthError()
    data class InvalidPassword(override val cause: Throwable? = null) : AuthError()

    data class CountriesNotFound(override val cause: Throwable? = null) : AuthError()
}
