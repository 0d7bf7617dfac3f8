/*
 * Error variants specific to use cases; NotFound can keep its underlying cause.
 */
package app.usecase2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    data class NotFound(override val cause: Throwable? = null) : UseCaseError()
}
