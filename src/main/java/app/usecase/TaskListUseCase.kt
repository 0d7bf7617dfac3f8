/*
 * Fetches the task list from TaskService and converts a successful value to the type the caller
 * asks for, so callers see failures as Result values. Stream errors become an Unexpected failure,
 * conversion exceptions become ErrorResponse.Unexpected, and CustomError failures are mapped to
 * ErrorResponse or UseCaseError kinds.
 */
package app.usecase

import app.task.data2.TaskService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.libs.core_domain_task.domain.entities.tasklist.TaskListResponseEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class TaskListUseCase(
    private val repository: TaskService
) : TypedRequestUseCase, Converter {
    /**
     * onErrorResumeNext sits before map, so an error from getTaskList reaches map as a Failure,
     * goes through mapError and ends as ErrorResponse.Unexpected wrapping it.
     */
    override fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>> =
        repository.getTaskList().onErrorResumeNext(UnexpectedErrorMapper)
            .map { result ->
                when (result) {
                    is Success ->
                        try {
                            Success(convert(result.value, type))
                        } catch (exception: Exception) {
                            Failure(ErrorResponse.Unexpected(exception))
                        }
                    is Failure -> Failure(mapError(result.error))
                }
            }

    /**
     * NotFound is the only case mapped to the use case's own error type, and any other CustomError
     * besides NoInternet becomes Unexpected wrapping the original.
     */
    private fun mapError(error: CustomError): ErrorResponse = run {
        when (error) {
            is NotFound -> UseCaseError.NotFound(error)
            is NoInternet -> ErrorResponse.NoInternet(error)
            else -> ErrorResponse.Unexpected(error)
        }
    }

    // Turns any stream error into a failed result instead of an error signal
    private object UnexpectedErrorMapper :
        (Throwable) -> SingleSource<out Result<TaskListResponseEntity, CustomError>> {
        override fun invoke(error: Throwable): SingleSource<out Result<TaskListResponseEntity, CustomError>> =
            Single.just(Failure(Unexpected(cause = error)))
    }
}
