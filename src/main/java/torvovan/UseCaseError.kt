/*
 * Use case level error responses, where ThrowableError carries a Throwable as its cause.
 */
package torvovan

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    class ThrowableError(override val cause: Throwable) : UseCaseError()
}
