package addpostponedtasks

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Adding the postponed tasks to the checklist failed.
 */
sealed class AddPostponedTasksError : ErrorResponse() {
    data class NotFoundError(override val cause: Throwable? = null) : AddPostponedTasksError()
}
