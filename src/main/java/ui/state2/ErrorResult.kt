/*
 * Closed set of error kinds that extend ErrorResponse, each holding an optional underlying
 * Throwable as its cause. Because the class is sealed, a when over ErrorResult can cover every
 * subclass without an else branch.
 */
package ui.state2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ErrorResult : ErrorResponse() {
    class NetworkError(override val cause: Throwable? = null) : ErrorResult()
    /**
     * ServerError, ParseError and ValidationError have no default, so a cause must be passed
     * explicitly, even if it is null.
     */
    class ServerError(override val cause: Throwable?) : ErrorResult()
    class TimeoutError(override val cause: Throwable? = null) : ErrorResult()
    class ParseError(override val cause: Throwable?) : ErrorResult()
    class AuthError(override val cause: Throwable? = null) : ErrorResult()
    class UnknownError(override val cause: Throwable? = null) : ErrorResult()
    class ConnectionError(override val cause: Throwable? = null) : ErrorResult()
    class DataError(override val cause: Throwable? = null) : ErrorResult()
    class CacheError(override val cause: Throwable? = null) : ErrorResult()
    class ValidationError(override val cause: Throwable?) : ErrorResult()
    class IoError(override val cause: Throwable? = null) : ErrorResult()
}
