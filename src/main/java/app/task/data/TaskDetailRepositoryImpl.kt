package app.task.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import contract.TaskDetailService
import remote.task.data.TaskDataSource
import mapper.toTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity
import xo.t_2

/**
 * Adapts TaskDataSource results to domain entities for TaskDetailService. Only the Success value
 * is mapped, and a Failure keeps its CustomError.
 */
internal class TaskDetailRepositoryImpl(
    private val remoteDataSource: TaskDataSource
) : TaskDetailService {

    override fun fetchTaskDetail(taskId: Int): t_2<Result<TaskDetailResponseEntity, CustomError>> {
        return remoteDataSource.getTaskDetails(taskId = taskId).j { it.toDomainResult() }
    }

    override fun fetchTaskDetailForCategory(
        taskId: Int,
        categoryId: Int
    ): t_2<Result<TaskDetailResponseEntity, CustomError>> {
        // categoryId goes positionally before the named taskId, so the data source's parameter
        // order decides which id is which.
        return remoteDataSource.getTaskDetailByCategory(categoryId, taskId = taskId).j { it.toDomainResult() }
    }

    // Failures are passed through unchanged
    private fun Result<RemoteTaskDetailResponseEntity, CustomError>.toDomainResult(): Result<TaskDetailResponseEntity, CustomError> = when (this) {
        is Success -> Success(value.toTaskDetailResponseEntity())
        is Failure -> this
    }
}
