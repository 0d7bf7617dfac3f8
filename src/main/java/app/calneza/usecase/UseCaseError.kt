/*
 * Error type for use-case failures; CauseError wraps the underlying cause.
 */
package app.calneza.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    class CauseError(override val cause: Throwable) : UseCaseError()
}
