/*
 * Fetches task details either by budget or by budget and task from TaskDataSource, and turns each
 * remote response into a TaskDetailResponseEntity. Both fetches share one private converter, so a
 * change to the mapping applies to both.
 */
package app.task.data

import app.task.data2.TaskDetailService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import ea0.toTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity
import remote.task.data.TaskDataSource
import io.reactivex.rxjava3.core.Single

class TaskRepositoryImpl(
    private val remoteDS: TaskDataSource
) : TaskDetailService {
    /**
     * Sends only the budget id, with no task id.
     */
    override fun fetchBudgetTask(
        budgetId: Int
    ): Single<Result<TaskDetailResponseEntity, CustomError>> =
        remoteDS.getTaskDetail(budgetId).map { result -> result.toDomainResult() }

    override fun fetchTaskInBudget(
        budgetId: Int,
        taskId: Int
    ): Single<Result<TaskDetailResponseEntity, CustomError>> =
        remoteDS.getBudgetTaskDetail(
            budgetId = budgetId,
            taskId = taskId
        ).map { result -> result.toDomainResult() }

    /**
     * A Success value is converted with toTaskDetailResponseEntity. A Failure is returned as the
     * same object, which keeps the remote CustomError.
     */
    private fun Result<RemoteTaskDetailResponseEntity, CustomError>.toDomainResult(): Result<TaskDetailResponseEntity, CustomError> {
        return when (this) {
            is Success -> Success(value.toTaskDetailResponseEntity())
            is Failure -> this
        }
    }
}
