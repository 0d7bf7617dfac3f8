/*
 * Sealed ErrorResponse subtypes for use-case errors; NotFound carries an optional cause.
 */
package app.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError: ErrorResponse() {
    data class NotFound(override val cause: Throwable? = null) : UseCaseError()
}
