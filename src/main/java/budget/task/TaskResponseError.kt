package budget.task

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Task lookup errors; NotLinked, with an optional cause, is the sole variant.
 */
sealed class TaskResponseError : ErrorResponse() {
    data class NotLinked(override val cause: Throwable? = null) : TaskResponseError()
}
