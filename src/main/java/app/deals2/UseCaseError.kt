/*
 * Defines the error the deals fetcher reports, with an optional cause.
 */
package app.deals2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    data class NotFound(override val cause: Throwable? = null) : UseCaseError()
}
