package app.task.delete

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

/**
 * Produces the outcome of the request for the task with the given id.
 */
interface DeleteTaskUseCase {
    fun deleteTask(taskId: Int): t_2<Result<Boolean, ErrorResponse>>
}
