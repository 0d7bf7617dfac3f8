package postponedtaskstate

import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.planner.multi.checklist.presentation.fragments.addpostposnementtasks.model.PostponedTaskInfoResponse

/**
 * What the postponed tasks dialog shows: the loaded info, or that the tasks were added.
 */
sealed class PostponedTaskInfoEvent {
    data class Loaded(val value: PostponedTaskInfoResponse) : PostponedTaskInfoEvent()
    object Added : PostponedTaskInfoEvent()
}

/**
 * The info could not be loaded, or the tasks could not be added; each keeps its cause.
 */
sealed class PostponedTasksViewModelError : ErrorResponse() {
    data class TaskInfoError(override val cause: Throwable? = null) : PostponedTasksViewModelError()
    data class AddTasksError(override val cause: Throwable? = null) : PostponedTasksViewModelError()
}
