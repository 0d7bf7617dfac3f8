/*
 * Serves task-detail requests for the category service. It calls the remote data source and turns
 * each remote detail entity into the domain detail entity. Both fetch methods share one private
 * mapping step and add no other Rx operators to the returned Single.
 */
package app.task.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import app.task.data2.TaskCategoryService
import remote.task.data.TaskDataSource
import ea0.toTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity
import io.reactivex.rxjava3.core.Single

/**
 * Adapts TaskDataSource results to domain entities for TaskCategoryService. Only the Success value
 * is mapped, and a Failure keeps its CustomError.
 */
internal class TaskDetailRepositoryImpl(
    private val remoteDataSource: TaskDataSource
) : TaskCategoryService {

    /**
     * Fetches by task id alone. It uses the same mapping as fetchTaskDetailForCategory, so callers
     * get the same entity type from either path.
     */
    override fun fetchTaskDetail(taskId: Int): Single<Result<TaskDetailResponseEntity, CustomError>> {
        return remoteDataSource.getTaskDetails(taskId = taskId).map { it.toDomainResult() }
    }

    override fun fetchTaskDetailForCategory(
        taskId: Int,
        categoryId: Int
    ): Single<Result<TaskDetailResponseEntity, CustomError>> {
        // categoryId is passed by position and taskId by name, so categoryId must remain the data
        // source's first parameter. Passing them the other way round would still compile silently.
        return remoteDataSource.getTaskDetailByCategory(categoryId, taskId = taskId).map { it.toDomainResult() }
    }

    // Failures are passed through unchanged
    private fun Result<RemoteTaskDetailResponseEntity, CustomError>.toDomainResult(): Result<TaskDetailResponseEntity, CustomError> = when (this) {
        is Success -> Success(value.toTaskDetailResponseEntity())
        is Failure -> this
    }
}
