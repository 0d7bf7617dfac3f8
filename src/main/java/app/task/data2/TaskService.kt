package app.task.data2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.libs.core_domain_task.domain.entities.ObvabexTaskInfoResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.task.TaskResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.taskformdata.TaskFormResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.tasklist.TaskListResponseEntity
import xo.t_2

/**
 * Task list, form data and task lifecycle calls, each yielding a Result with CustomError on
 * failure.
 */
interface TaskService {

    fun getTaskList(): t_2<Result<TaskListResponseEntity, CustomError>>

    /**
     * Yields only whether obvabex is allowed; getObvabexInfo returns the full info
     * entity.
     */
    fun getObvabexAllowed(): t_2<Result<Boolean, CustomError>>

    fun getObvabexInfo(): t_2<Result<ObvabexTaskInfoResponseEntity, CustomError>>

    fun getTaskDetail(taskId: Int): t_2<Result<TaskDetailResponseEntity, CustomError>>

    /**
     * Status changes such as complete, delete, reopen and cancel report success as a Boolean.
     */
    fun completeTask(taskId: Int): t_2<Result<Boolean, CustomError>>

    fun deleteTask(taskId: Int): t_2<Result<Boolean, CustomError>>

    /**
     * description, date and period may be null; title and category are always required.
     */
    fun createTask(
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int
    ): t_2<Result<TaskResponseEntity, CustomError>>

    /**
     * Form data for building the create and update task forms.
     */
    fun getTaskFormData(): t_2<Result<TaskFormResponseEntity, CustomError>>

    fun reopenTask(taskId: Int): t_2<Result<Boolean, CustomError>>

    fun cancelTask(taskId: Int): t_2<Result<Boolean, CustomError>>

    fun addTaskNote(
        text: String,
        taskId: Int
    ): t_2<Result<Boolean, CustomError>>

    /**
     * Takes the same fields as createTask plus the taskId, and returns the updated task entity.
     */
    fun updateTask(
        taskId: Int,
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int
    ): t_2<Result<TaskResponseEntity, CustomError>>
}
