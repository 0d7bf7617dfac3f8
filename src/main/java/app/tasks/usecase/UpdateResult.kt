/*
 * Error type for failed task updates, with an optional throwable cause.
 */
package app.tasks.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UpdateResult : ErrorResponse() {
    data class NotUpdated(override val cause: Throwable? = null) : UpdateResult()
}
