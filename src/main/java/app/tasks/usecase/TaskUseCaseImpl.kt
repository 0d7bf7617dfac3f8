/*
 * Edits a task through TaskService and reshapes the outcome. A stream error becomes
 * Failure(Unexpected). A successful body is converted to the caller's KClass. Any failure is
 * wrapped in UpdateResult.NotUpdated, so callers see one error type.
 */
package app.tasks.usecase

import app.task.data2.TaskService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

/**
 * The repository is the only collaborator. The class keeps no other state, so concurrent calls
 * don't interact.
 */
class TaskUseCaseImpl(
    private val repository: TaskService
) : TaskUseCase, Converter {

    /**
     * editTask forwards to updateTask, passing category as the repository's type argument.
     */
    override fun <T : Any> editTask(
        taskId: Int,
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> =
        repository
            .updateTask(
                taskId = taskId,
                title = title,
                description = description,
                date = date,
                period = period,
                category = category
            )
            .onErrorResumeNext(UnexpectedErrorMapper)
            .map { result ->
                when (result) {
                    is Success -> {
                        // Any Exception thrown by convert is caught and returned as
                        // Failure(NotUpdated(e)). The Single therefore still succeeds instead of
                        // signalling an error.
                        try {
                            val mapped = convert(
                                result.value,
                                type
                            )
                            Success(mapped)
                        } catch (e: Exception) {
                            Failure(
                                UpdateResult.NotUpdated(e)
                            )
                        }
                    }
                    
                    is Failure ->
                        Failure(result.error.toUseCaseError())
                }
            }
    
    /**
     * Each CustomError is wrapped with itself as the cause. This includes the Unexpected produced
     * by UnexpectedErrorMapper, so the original throwable stays reachable two levels down.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        UpdateResult.NotUpdated(this)
    
}
