/*
 * Wraps the TaskService deletion so that callers only see use-case errors. Errors raised by the
 * stream become Failure(Unexpected). The map step then converts every Failure: NoInternet becomes
 * ErrorResponse.NoInternet, and anything else becomes UseCaseError.NotDeleted.
 */
package app.task.usecase3

import app.task.data2.TaskService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single

class TaskDeleterImpl(
    private val repository: TaskService
) : TaskDeleter {

    override fun deleteTask(taskId: Int): Single<Result<Boolean, ErrorResponse>> {
        return repository.deleteTask(taskId)
            .onErrorResumeNext { Single.just(Failure(Unexpected(cause = it))) }
            .map {
                when (it) {
                    is Success -> it
                    is Failure -> Failure(it.error.toUseCaseError())
                }
            }
    }

    /**
     * Only NoInternet keeps its own type; every other error is reported as NotDeleted, with the
     * original error as its cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> UseCaseError.NotDeleted(this)
        }
}
