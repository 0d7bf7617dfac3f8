/*
 * Error outcomes for task operations, covering not-changed and not-deleted cases, each with an
 * optional cause.
 */
package app.checklist4

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class TaskOperationResult : ErrorResponse() {
    data class NotChanged(override val cause: Throwable? = null) : TaskOperationResult()
    data class NotDeleted(override val cause: Throwable? = null) : TaskOperationResult()
}
