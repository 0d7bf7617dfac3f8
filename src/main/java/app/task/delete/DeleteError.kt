/*
 * Error type for a task deletion that did not succeed.
 */
package app.task.delete

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class DeleteError : ErrorResponse() {
    data class NotDeleted(override val cause: Throwable? = null) : DeleteError()
}
