/*
 * Task-specific error responses; NotFound optionally carries the underlying cause.
 */
package app.task.usecase4

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class TaskError : ErrorResponse() {
    data class NotFound(override val cause: Throwable? = null) : TaskError()
}
