/*
 * Adds a bad-request error case to ErrorResponse that carries its Throwable cause.
 */
package auth3

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    class BadRequestError(override val cause: Throwable) : UseCaseError()
}
