/*
 * Closed set of authentication failure kinds, each an ErrorResponse that carries an optional
 * underlying throwable as its cause.
 */
package auth.session2

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Subclasses without a default cause, such as TimeoutError, ForbiddenError, NoConnectionError,
 * ParseError and UnknownError, make callers pass the cause argument explicitly, even when it is
 * null.
 */
sealed class AuthError(override val cause: Throwable?) : ErrorResponse() {

    class TimeoutError(cause: Throwable?) : AuthError(cause)

    class UnauthorizedError(cause: Throwable? = null) : AuthError(cause)

    class ForbiddenError(cause: Throwable?) : AuthError(cause)

    class NotFoundError(cause: Throwable? = null) : AuthError(cause)

    class ConflictError(cause: Throwable? = null) : AuthError(cause)

    class BadRequestError(cause: Throwable? = null) : AuthError(cause)

    class ServerError(cause: Throwable? = null) : AuthError(cause)

    class UnprocessableError(cause: Throwable? = null) : AuthError(cause)

    class NoConnectionError(cause: Throwable?) : AuthError(cause)

    class ParseError(cause: Throwable?) : AuthError(cause)

    class ValidationError(cause: Throwable? = null) : AuthError(cause)

    class UnknownError(cause: Throwable?) : AuthError(cause)

    class MissingCityError(cause: Throwable? = null) : AuthError(cause)
}
