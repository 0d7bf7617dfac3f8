/*
 * Sealed error type whose only case wraps an optional underlying cause.
 */
package consent.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

internal sealed class UseCaseError : ErrorResponse() {
    class CauseError(override val cause: Throwable?) : UseCaseError()
}
