/*
 * Adds a bad-request case, keeping its cause, to ErrorResponse.
 */
package app.usecase.vendorsearch

import com.bravatec.android.lib.base.classes.ErrorResponse

public sealed class UseCaseError : ErrorResponse() {
    public class BadRequestError(override val cause: Throwable) : UseCaseError()
}
