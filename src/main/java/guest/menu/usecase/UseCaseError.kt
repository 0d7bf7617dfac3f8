/*
 * Adds a use-case error kind that carries the underlying failure as its cause.
 */
package guest.menu.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    class CauseError(override val cause: Throwable) : UseCaseError()
}
