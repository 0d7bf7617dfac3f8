/*
 * Fetches a task's detail from a TaskCategoryService by id and converts it to a caller-chosen
 * type, delivering each handled outcome as a Result rather than a stream error. fetchTask first
 * turns stream errors into Unexpected failures. It then maps each Failure to
 * UseCaseError.NotUnlinked and passes each Success through Converter.convert, whose exceptions
 * also become NotUnlinked.
 */
package app.task.usecase

import app.task.data2.TaskCategoryService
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

class TaskDetailUseCase(
    private val repository: TaskCategoryService
) : TaskResultFetcher, Converter {

    override fun <T : Any> fetchTask(
        taskId: Int,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        // Because error recovery sits before map, a stream error first becomes
        // Failure(Unexpected), then takes the Failure branch and ends as NotUnlinked with that
        // Unexpected as its cause.
        return repository.fetchTaskDetail(taskId)
            .onErrorResumeNext(UnexpectedErrorMapper::invoke)
            .map { result: Result<TaskDetailResponseEntity, CustomError> ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> {
                        // A conversion failure is reported as a use case error
                        try {
                            Success(convert(result.value, type))
                        } catch (e: Exception) {
                            Failure(UseCaseError.NotUnlinked(cause = e))
                        }
                    }
                }
            }
    }

    /**
     * All repository failures collapse into the same NotUnlinked variant, with the original
     * CustomError kept as its cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse {
        return UseCaseError.NotUnlinked(cause = this)
    }

    // Turns a stream error into an Unexpected failure result
    private object UnexpectedErrorMapper :
        (Throwable) -> SingleSource<out Result<TaskDetailResponseEntity, CustomError>> {

        override fun invoke(
            throwable: Throwable
        ): SingleSource<out Result<TaskDetailResponseEntity, CustomError>> {
            return Single.just(Failure(Unexpected(cause = throwable)))
        }
    }
}
