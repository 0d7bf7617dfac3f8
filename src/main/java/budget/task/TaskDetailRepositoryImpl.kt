/*
 * Fetches a task through TaskDetailService and turns each outcome into a Result of the requested
 * type. Stream errors, service failures and conversion exceptions all end as
 * TaskResponseError.NotLinked, so the returned Single emits a Failure on these paths instead of
 * erroring.
 */
package budget.task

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

internal class TaskDetailRepositoryImpl(
    private val repository: TaskDetailService
) : TaskDetailRepository, Converter {

    override fun <T : Any> getTaskDetail(
        budgetId: Int,
        taskId: Int,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> = repository
        .fetchTaskInBudget(budgetId, taskId)
        // A stream error becomes an unexpected failure result
        .onErrorResumeNext { error ->
            Single.just<Result<TaskDetailResponseEntity, CustomError>>(Failure(Unexpected(cause = error)))
        }
        // Converts the entity to the requested type, mapping errors to use case errors
        .map { result ->
            when (result) {
                is Failure -> Failure(result.error.toUseCaseError())
                is Success -> try {
                    Success(convert(result.value, type))
                } catch (e: Exception) {
                    // An exception from convert becomes a NotLinked failure with that exception as
                    // its cause.
                    Failure(TaskResponseError.NotLinked(e))
                }
            }
        }

    /**
     * Every CustomError maps to NotLinked with the error itself as cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        TaskResponseError.NotLinked(this)
}
