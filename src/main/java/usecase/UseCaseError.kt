/*
 * Use-case error types; NotAdded carries the underlying cause, which may be null.
 */
package usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    data class NotAdded(override val cause: Throwable? = null) : UseCaseError()
}
