/*
 * Wraps the task service's delete call so that every failure, whether returned or thrown, reaches
 * callers as a NotDeleted error.
 */
package app.task.delete

import app.task.data2.TaskService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single

class DeleteTaskUseCaseImpl(val repository: TaskService) : DeleteTaskUseCase {

    /**
     * For example, a thrown exception becomes Failure(Unexpected) and then
     * Failure(NotDeleted(Unexpected)), while a Success passes through unchanged.
     */
    override fun deleteTask(taskId: Int): Single<Result<Boolean, ErrorResponse>> =
        repository.deleteTask(taskId)
            // A thrown error becomes an unexpected failure result
            .onErrorResumeNext { error: Throwable -> Single.just(Failure(Unexpected(cause = error))) }
            .map { result ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(toUseCaseError(result.error))
                }
            }

    /**
     * The when has only an else branch, so every error, Unexpected included, maps to NotDeleted
     * with that error as its cause.
     */
    private fun toUseCaseError(error: CustomError): ErrorResponse = when (error) {
        else -> DeleteError.NotDeleted(error)
    }

}
