/*
 * Fetches task form data from TaskService and converts it to the caller's requested type. Failures
 * are delivered as Result values rather than as a stream error. A thrown upstream error becomes
 * Failure(Unexpected), which the map step then turns into RepositoryError.NotFound like any other
 * CustomError. A conversion exception on success also becomes NotFound, so every failure that
 * reaches callers is NotFound.
 */
package result

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.libs.core_domain_task.domain.entities.taskformdata.TaskFormResponseEntity
import kotlin.reflect.KClass
import app.task.data2.TaskService
import io.reactivex.rxjava3.core.Single

class TaskFormResultProvider(private val repository: TaskService) : ResultProvider, Converter {
    override fun <T : Any> fetchResult(type: KClass<T>): Single<Result<T, ErrorResponse>> {
        return repository.getTaskFormData()
            .onErrorResumeNext { error: Throwable ->
                Single.just<Result<TaskFormResponseEntity, CustomError>>(Failure(Unexpected(cause = error)))
            }
            .map<Result<T, ErrorResponse>> { result ->
                when (result) {
                    is Success -> try {
                        // Any exception from convert is caught and reported as NotFound, with the
                        // exception as its cause.
                        Success(convert(result.value, type))
                    } catch (e: Exception) {
                        Failure(RepositoryError.NotFound(e))
                    }

                    is Failure -> {
                        // The original CustomError becomes the cause of NotFound.
                        val error = result.error.toUseCaseError()
                        Failure(error)
                    }
                }
            }

    }

    private fun CustomError.toUseCaseError(): ErrorResponse =
        RepositoryError.NotFound(this)

}
