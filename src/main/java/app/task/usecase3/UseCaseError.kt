/*
 * Errors specific to task deletion; NotDeleted optionally carries the underlying cause.
 */
package app.task.usecase3

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    data class NotDeleted(override val cause: Throwable? = null) :
        UseCaseError()
}
