/*
 * Fetches a task detail from the repository and converts it into the type the caller asks for.
 * Errors raised by the repository stream are turned into a Failure by UnexpectedErrorMapper, so
 * they reach the map step as values. Every Failure, whether from the repository or from
 * conversion, leaves as UseCaseError.NotFound carrying the original cause.
 */
package task.usecase

import app.task.data2.TaskService
import kotlin.reflect.KClass
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single

class TaskUseCaseImpl(val repository: TaskService) : TaskUseCase, Converter {

    override fun <T : Any> fetchTask(
        taskId: Int,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> =
        repository
            .getTaskDetail(taskId)
            .onErrorResumeNext(UnexpectedErrorMapper)
            .map({
                when (it) {
                    is Success -> try {
                        Success(it.value.convert(type))
                    } catch (e: Exception) {
                        // A task detail that cannot be converted is reported as not found
                        Failure(UseCaseError.NotFound(e))
                    }
                    is Failure -> Failure(it.error.toUseCaseError())
                }
            })

    // Every repository error is reported as not found, keeping its cause
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            else -> UseCaseError.NotFound(cause)
        }
}
