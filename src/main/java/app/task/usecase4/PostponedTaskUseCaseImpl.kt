/*
 * Fetches postponed task info from the task service and returns it as a Result of the caller's
 * requested type. UnexpectedErrorMapper folds repository errors into a Failure value first. The
 * map step then sends failures through mapError and passes successes to the inherited convert with
 * the requested type.
 */
package app.task.usecase4

import app.task.data2.TaskService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.libs.core_domain_task.domain.entities.PostponedTaskInfoResponseEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class PostponedTaskUseCaseImpl constructor(
    private val taskRepository: TaskService
) : PostponedTaskUseCase, Converter {

    /**
     * Errors from getPostponedInfo reach subscribers as a Failure value, not as a Single error,
     * because onErrorResumeNext sits before map.
     */
    override fun <T : Any> invoke(type: KClass<T>): Single<Result<T, ErrorResponse>> =
        taskRepository.getPostponedInfo()
            .onErrorResumeNext(UnexpectedErrorMapper)
            .map(
                object : Function1<Result<PostponedTaskInfoResponseEntity, CustomError>, Result<T, ErrorResponse>> {
                    override fun invoke(
                        value: Result<PostponedTaskInfoResponseEntity, CustomError>
                    ): Result<T, ErrorResponse> {
                        return when (value) {
                            is Failure -> Failure(mapError(value.error))
                            is Success -> try {
                                Success(convert(value.value, type))
                            } catch (e: Exception) {
                                // An Exception thrown by convert is reported as NotFound carrying
                                // that exception, so such conversion exceptions do not fail the
                                // Single.
                                Failure(TaskError.NotFound(e))
                            }
                        }
                    }

                }
            )

    private fun mapError(error: CustomError): ErrorResponse {
        // Only NoInternet keeps its own category; any other CustomError becomes NotFound, with the
        // original error as its cause.
        return when (error) {
            is NoInternet -> ErrorResponse.NoInternet(error)
            else -> TaskError.NotFound(error)
        }
    }
}

// Turns an upstream error into a failed result wrapping it as Unexpected.
private object UnexpectedErrorMapper :
    ((Throwable) -> SingleSource<Result<PostponedTaskInfoResponseEntity, CustomError>>) {
    /**
     * The returned Single succeeds, so the wrapped failure continues into the map step and is
     * translated by mapError like any other failure.
     */
    override fun invoke(exception: Throwable): SingleSource<Result<PostponedTaskInfoResponseEntity, CustomError>> =
        Failure(
            Unexpected(
                cause = exception
            )
        ).let { Single.just<Result<PostponedTaskInfoResponseEntity, CustomError>>(it) }
}
