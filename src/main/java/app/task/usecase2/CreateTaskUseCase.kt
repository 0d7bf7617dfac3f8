/*
 * Creates a task through TaskService and converts the returned TaskResponseEntity to the type the
 * caller asks for. Failures can come from three places: an error thrown on the stream, which is
 * first wrapped in Unexpected; a Failure returned by the repository; or an exception thrown during
 * conversion. Each of these becomes a Failure holding UseCaseError.NotCreated, so the Single emits
 * it as a Result instead of signalling an error.
 */
package app.task.usecase2

import kotlin.reflect.KClass
import app.task.data2.TaskService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import net.wellavik.libs.core_domain_task.domain.entities.task.TaskResponseEntity

class CreateTaskUseCase(private val repository: TaskService) : TaskCreator, Converter {
    override fun <T : Any> createTask(
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int,
        returnType: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        // The task fields pass to the repository unchanged; returnType is used only in the
        // conversion below.
        return repository.createTask(title, description, date, period, category)
            // Stream errors become an unexpected failure result
            .onErrorResumeNext { error: Throwable ->
                Single.just<Result<TaskResponseEntity, CustomError>>(Failure(Unexpected(cause = error)))
            }
            .map<Result<T, ErrorResponse>> { result ->
                when (result) {
                    is Success -> try {
                        // convert comes from Converter and turns the entity into an instance of
                        // returnType.
                        Success(convert(result.value, returnType))
                    } catch (e: Exception) {
                        // The conversion exception becomes the cause, so a bad conversion looks
                        // like a failed creation.
                        Failure(UseCaseError.NotCreated(e))
                    }
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }
    }

    /**
     * Puts the repository's CustomError in as the cause, so callers get NotCreated whichever path
     * failed.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = UseCaseError.NotCreated(this)
}
