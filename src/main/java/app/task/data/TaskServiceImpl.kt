/*
 * Implements the task service on top of one remote data source, returning each remote call as a
 * Single of Result in domain types. Calls whose payload is already Boolean are returned as they
 * are. The others map only the Success value, using extension converters, a private extension
 * function, three small mapper objects, or Converter.convert for postponed info. Every Failure
 * keeps its CustomError, so callers see remote errors unchanged. The class keeps no state between
 * calls, so its methods may be invoked in any order.
 */
package app.task.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import ea0.toTaskDetailResponseEntity
import ea0.toTaskFormResponseEntity
import ea0.toTaskListResponseEntity
import ea0.toTaskResponseEntity
import app.task.data2.TaskService
import remote.task.data.TaskDataSource
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.task.RemoteTaskResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteTaskListResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata.RemoteTaskFormResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.PostponedTaskInfoResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.task.TaskResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.taskformdata.TaskFormResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.tasklist.TaskListResponseEntity
import io.reactivex.rxjava3.core.Single

/**
 * Implementing Converter next to TaskService is what makes convert callable on the remote result
 * in getPostponedInfo.
 */
internal class TaskServiceImpl(
    private val remoteDataSource: TaskDataSource
) : TaskService, Converter {

    override fun getTaskList(): Single<Result<TaskListResponseEntity, CustomError>> {
        // TaskListMapper is called through its operator invoke, so the lambda reads like a
        // constructor call but reuses the one object.
        return remoteDataSource.getTaskList().map { TaskListMapper(it) }
    }

    /**
     * Passes the remote Boolean Result through without mapping. The postponed-allowed answer comes
     * from the task sync check.
     */
    override fun getPostponedAllowed(): Single<Result<Boolean, CustomError>> {
        return remoteDataSource.checkTaskSync()
    }

    override fun getPostponedInfo(): Single<Result<PostponedTaskInfoResponseEntity, CustomError>> {
        // Relies on Converter.convert producing a PostponedTaskInfoResponseEntity, so the
        // remote payload must fit that class.
        return remoteDataSource.getPostponedInfo().map { it.convert(PostponedTaskInfoResponseEntity::class) }
    }

    override fun getTaskDetail(taskId: Int): Single<Result<TaskDetailResponseEntity, CustomError>> {
        // Reads the summary endpoint rather than getTaskDetails, yet maps to the same
        // TaskDetailResponseEntity that TaskDetailRepositoryImpl builds. Both payloads must
        // therefore suit toTaskDetailResponseEntity.
        return remoteDataSource.getTaskSummary(taskId).map { TaskDetailMapper(it) }
    }

    /**
     * Like deleteTask, a Boolean Success or a Failure comes straight from the data source with no
     * mapping.
     */
    override fun completeTask(taskId: Int): Single<Result<Boolean, CustomError>> {
        return remoteDataSource.completeTask(taskId)
    }

    override fun deleteTask(taskId: Int): Single<Result<Boolean, CustomError>> {
        return remoteDataSource.deleteTask(taskId)
    }

    /**
     * Absent description, date or period are forwarded as null. Only a Success is converted to
     * TaskResponseEntity.
     */
    override fun createTask(
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int
    ): Single<Result<TaskResponseEntity, CustomError>> =
        remoteDataSource.createTask(title, description, date, period, category).map { it.toResponseResult() }

    override fun getTaskFormData(): Single<Result<TaskFormResponseEntity, CustomError>> =
        remoteDataSource.getTaskFormData().map { TaskFormMapper(it) }

    // Reopening is done by posting an empty comment on the task
    override fun reopenTask(taskId: Int): Single<Result<Boolean, CustomError>> {
        // This shares addTaskComment with addTaskNote, and the only difference is the empty text.
        return remoteDataSource.addTaskComment("", taskId)
    }

    override fun cancelTask(taskId: Int): Single<Result<Boolean, CustomError>> {
        // Cancelling is carried out by archiving the task.
        return remoteDataSource.archiveTask(taskId)
    }

    override fun addTaskNote(
        text: String,
        taskId: Int
    ): Single<Result<Boolean, CustomError>> {
        return remoteDataSource.addTaskComment(text, taskId)
    }

    /**
     * Arguments are forwarded by position in the order taskId, title, description, date, period,
     * category. The data source's parameters must keep that order, because swapped Ints or Strings
     * would still compile.
     */
    override fun updateTask(
        taskId: Int,
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int
    ): Single<Result<TaskResponseEntity, CustomError>> =
        remoteDataSource.updateTask(
            taskId,
            title,
            description,
            date,
            period,
            category
        ).map { it.toResponseResult() }

    // Failures are passed through unchanged
    private fun Result<RemoteTaskResponseEntity, CustomError>.toResponseResult(): Result<TaskResponseEntity, CustomError> = when (this) {
        is Success -> Success(value.toTaskResponseEntity())
        is Failure -> this
    }

    /**
     * Unlike toResponseResult, which returns the same Failure instance, these mappers build a new
     * Failure holding the same error. The difference is visible only by identity.
     */
    private object TaskListMapper {
        operator fun invoke(
            response: Result<RemoteTaskListResponseEntity, CustomError>
        ): Result<TaskListResponseEntity, CustomError> {
            return when (response) {
                is Failure -> Failure(error = response.error)
                is Success -> Success(response.value.toTaskListResponseEntity())
            }
        }
    }

    /**
     * Same pattern as TaskListMapper, used for the summary response in getTaskDetail.
     */
    private object TaskDetailMapper {
        operator fun invoke(
            response: Result<RemoteTaskDetailResponseEntity, CustomError>
        ): Result<TaskDetailResponseEntity, CustomError> {
            return when (response) {
                is Failure -> Failure(error = response.error)
                is Success -> Success(response.value.toTaskDetailResponseEntity())
            }
        }
    }

    /**
     * Same pattern again for the form data returned by getTaskFormData.
     */
    private object TaskFormMapper {
        operator fun invoke(
            response: Result<RemoteTaskFormResponseEntity, CustomError>
        ): Result<TaskFormResponseEntity, CustomError> {
            return when (response) {
                is Failure -> Failure(error = response.error)
                is Success -> Success(response.value.toTaskFormResponseEntity())
            }
        }
    }
}
