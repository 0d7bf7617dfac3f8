/*
 * Defines the use-case errors, where NotAdded carries an optional underlying cause.
 */
package budget.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    data class NotAdded(override val cause: Throwable? = null) : UseCaseError()
}
