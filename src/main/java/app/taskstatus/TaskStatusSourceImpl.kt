/*
 * Fetches task status by calling completeTask on the TaskService and converting the outcome into a
 * Result whose failures are ErrorResponse values. Thrown errors are caught and wrapped as
 * Unexpected failures. Every Failure's CustomError then passes through
 * ErrorMappers.toErrorResponse, while Success results pass through unchanged.
 */
package app.taskstatus

import app.errors.ErrorMappers
import app.task.data2.TaskService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class TaskStatusSourceImpl(
    private val repository: TaskService
) : TaskStatusSource {

    /**
     * Errors thrown by completeTask are turned into an Unexpected failure first, so the mapper below
     * sees every error as a Result value.
     */
    override fun fetchTaskStatus(taskId: Int): Single<Result<Boolean, ErrorResponse>> = repository.completeTask(
            taskId
    ).onErrorResumeNext(UnexpectedErrorMapper).map(ErrorResponseMapper)

    companion object {
        // Turns a thrown error into a normal emission carrying a Failure, so the returned Single
        // does not signal an error downstream. The exception is kept as the cause.
        private val UnexpectedErrorMapper: (Throwable) -> SingleSource<Result<Boolean, CustomError>> = { exception ->
            Single.just(Failure(Unexpected(cause = exception)))
        }

        // Runs after onErrorResumeNext, so it also converts the Unexpected failures built above.
        private val ErrorResponseMapper: (Result<Boolean, CustomError>) -> Result<Boolean, ErrorResponse> = { result ->
            when (result) {
                is Failure -> Failure(ErrorMappers.toErrorResponse(result.error))
                is Success -> result
            }
        }
    }
}
