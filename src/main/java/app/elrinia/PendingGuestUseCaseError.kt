/*
 * Defines the pending-guest error used for failures other than lost connectivity, keeping the
 * cause.
 */
package app.elrinia

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class PendingGuestUseCaseError : ErrorResponse() {
    data class NotFound(
        override val cause: Throwable? = null
    ) : PendingGuestUseCaseError()
}
