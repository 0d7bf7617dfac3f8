package postponedtaskstate

import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.planner.multi.checklist.presentation.fragments.addpostposnementtasks.model.ObvabexTaskInfoResponse

/**
 * What the postponed tasks dialog shows: the loaded info, or that the tasks were added.
 */
sealed class ObvabexTaskInfoEvent {
    data class Loaded(val value: ObvabexTaskInfoResponse) : ObvabexTaskInfoEvent()
    object Added : ObvabexTaskInfoEvent()
}

/**
 * The info could not be loaded, or the tasks could not be added; each keeps its cause.
 */
sealed class NorlaZaViewModelError : ErrorResponse() {
    data class TaskInfoError(override val cause: Throwable? = null) : NorlaZaViewModelError()
    data class AddTasksError(override val cause: Throwable? = null) : NorlaZaViewModelError()
}
