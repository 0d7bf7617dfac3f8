/*
 * Error responses specific to use cases, which extend the shared ErrorResponse type.
 */
package app.fenvivia.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    data class NotFound(override val cause: Throwable? = null) : UseCaseError()
}
