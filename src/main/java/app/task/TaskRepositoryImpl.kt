/*
 * Fetches a task's detail from TaskCategoryService and turns it into a Result of the caller's
 * requested type. Upstream stream errors are first replaced with Failure values by
 * UnexpectedErrorMapper. The map step then turns every Failure into TaskError.NotLinked through
 * toUseCaseError. It turns a Success entity into the requested KClass through the Converter
 * interface.
 */
package app.task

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

class TaskRepositoryImpl(
    val repository: TaskCategoryService,
) : TaskRepository, Converter {

    override fun <T : Any> fetchTaskDetail(
        taskId: Int,
        categoryId: Int,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        // The error mapper runs before map, so an upstream throwable e becomes
        // Failure(Unexpected(e)) and then ends as Failure(NotLinked(Unexpected(e))).
        return repository.fetchTaskDetailForCategory(taskId, categoryId)
            .onErrorResumeNext(UnexpectedErrorMapper)
            .map { result: Result<TaskDetailResponseEntity, CustomError> ->
                when (result) {
                    is Failure -> {
                        Failure(toUseCaseError(result.error))
                    }

                    is Success -> {
                        // Any Exception thrown by the conversion becomes a NotLinked failure
                        // carrying it, rather than an error of the Single.
                        try {
                            Success(convert(result.value, type))
                        } catch (e: Exception) {
                            Failure(TaskError.NotLinked(e))
                        }
                    }
                }

            }
    }

    // Turns an error of the stream into an unexpected failure result
    private object UnexpectedErrorMapper :
        (Throwable) -> SingleSource<Result<TaskDetailResponseEntity, CustomError>> {
        /**
         * Single.just completes at once with that one value; the original throwable survives only
         * as the Unexpected cause.
         */
        override fun invoke(error: Throwable): SingleSource<Result<TaskDetailResponseEntity, CustomError>> {
            return Single.just(
                Failure(
                    Unexpected(cause = error)
                )
            )
        }
    }

    /**
     * Every CustomError, including Unexpected from the mapper, maps to NotLinked, with the
     * original error kept as its cause.
     */
    private fun toUseCaseError(error: CustomError): ErrorResponse {
        return TaskError.NotLinked(error)
    }

}
