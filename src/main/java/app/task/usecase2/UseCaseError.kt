/*
 * A closed set of task use case errors, each with an optional Throwable cause.
 */
package app.task.usecase2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    data class NotCreated(override val cause: Throwable? = null) : UseCaseError()
    data class NotUpdatedError(override val cause: Throwable? = null) : UseCaseError()
}
