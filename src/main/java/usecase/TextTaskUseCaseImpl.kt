/*
 * Saves text through the task service and recasts its outcome. A thrown error first becomes a
 * Failure wrapping Unexpected, then every Failure becomes UseCaseError.NotAdded, while Success
 * passes through unchanged.
 */
package usecase

import app.task.data2.TaskService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single

class TextTaskUseCaseImpl (
    private val repository: TaskService
) : TextTaskUseCase {

    override fun saveText(text: String, taskId: Int): Single<Result<Boolean, ErrorResponse>> {
        // onErrorResumeNext comes before map, so a service error also passes through mapResult and
        // reaches the caller as a NotAdded value, not as an onError signal.
        return repository.addTaskNote(text, taskId)
            .onErrorResumeNext { error -> Single.just(Failure<CustomError>(Unexpected(cause = error))) }
            .map(::mapResult)
    }

    private fun mapResult(result: Result<Boolean, CustomError>): Result<Boolean, ErrorResponse> {
        return when (result) {
            is Failure -> Failure(result.error.toUseCaseError())
            is Success -> result
        }
    }

    private fun CustomError.toUseCaseError(): ErrorResponse {
        return UseCaseError.NotAdded(this)
    }
}
