package app.task.delete

import app.task.data2.TaskService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import xo.t_2

class DeleteTaskUseCaseImpl(val repository: TaskService) : DeleteTaskUseCase {

    /**
     * Success results pass through unchanged; only failures have their error replaced.
     */
    override fun deleteTask(taskId: Int): t_2<Result<Boolean, ErrorResponse>> =
        repository.reopenTask(taskId)
            // A thrown error becomes an unexpected failure result
            .l { error: Throwable -> t_2.i(Failure(Unexpected(throwable = error))) }
            .j { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(toUseCaseError(result.error))
                }
            }

    /**
     * Every repository error, of any kind, maps to NotDeleted, which keeps the original error as
     * its cause.
     */
    private fun toUseCaseError(error: CustomError): ErrorResponse = when (error) {
        else -> DeleteError.NotDeleted(error)
    }

}
