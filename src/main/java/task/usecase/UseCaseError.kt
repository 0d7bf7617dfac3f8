/*
 * Error responses the task use case emits; NotFound carries an optional cause.
 */
package task.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    data class NotFound(
        override val cause: Throwable? = null
    ) : UseCaseError()
}
