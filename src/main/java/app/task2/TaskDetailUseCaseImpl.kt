/*
 * Loads a task's detail from TaskDetailService and reshapes it into a Result of the caller's type.
 * Upstream stream errors are first turned into a Failure holding Unexpected, so the mapping step
 * receives them as results. A Success value is then converted to the requested type through the
 * Converter interface. Each Failure, whether from upstream or from conversion, becomes
 * UseCaseError.NotUnlinked.
 */
package app.task2

import app.task.data2.TaskDetailService

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter

import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity

import kotlin.reflect.KClass

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class TaskDetailUseCaseImpl(
    private val repository: TaskDetailService
) : TaskDetailUseCase, Converter {

    override fun <T : Any> getTaskDetail(taskId: Int, type: KClass<T>): Single<Result<T, ErrorResponse>> {
        return repository.fetchBudgetTask(taskId)
            .onErrorResumeNext(UnexpectedErrorMapper)
            .map { result ->
                when (result) {
                    is Success -> try {
                        // convert comes from the Converter interface; any Exception it throws is
                        // caught below and emitted as a Failure.
                        Success(convert(result.value, type))
                    } catch (exception: Exception) {
                        Failure(UseCaseError.NotUnlinked(exception))
                    }
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }
    }

    // Turns a stream error into a failed result instead of an error signal
    private object UnexpectedErrorMapper: (Throwable) -> SingleSource<out Result<TaskDetailResponseEntity, CustomError>> {
        override fun invoke(error: Throwable): SingleSource<out Result<TaskDetailResponseEntity, CustomError>> {
            return Single.just(Failure(Unexpected(cause = error)))
        }
    }

    /**
     * There is only the else branch, so every CustomError, including Unexpected, maps to
     * NotUnlinked with the error itself as its cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = when (this) {
        else -> UseCaseError.NotUnlinked(this)
    }
}
