/*
 * Declares the task operations: listing, form data, postponed info, detail, creating and updating,
 * and the state changes complete, delete, reopen and cancel. Each operation is an RxJava Single
 * that emits one Result, which carries either the payload or a CustomError. The state changes and
 * addTaskNote yield only a Boolean, while createTask and updateTask yield a TaskResponseEntity.
 */
package app.task.data2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.libs.core_domain_task.domain.entities.PostponedTaskInfoResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.task.TaskResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.taskformdata.TaskFormResponseEntity
import net.wellavik.libs.core_domain_task.domain.entities.tasklist.TaskListResponseEntity
import io.reactivex.rxjava3.core.Single

interface TaskService {

    fun getTaskList(): Single<Result<TaskListResponseEntity, CustomError>>

    /**
     * Yields only whether postponed is allowed; getPostponedInfo returns the full info
     * entity.
     */
    fun getPostponedAllowed(): Single<Result<Boolean, CustomError>>

    fun getPostponedInfo(): Single<Result<PostponedTaskInfoResponseEntity, CustomError>>

    fun getTaskDetail(taskId: Int): Single<Result<TaskDetailResponseEntity, CustomError>>

    fun completeTask(taskId: Int): Single<Result<Boolean, CustomError>>

    fun deleteTask(taskId: Int): Single<Result<Boolean, CustomError>>

    /**
     * description, date and period may be null, but category is a required Int. updateTask takes
     * these same fields, with the taskId first.
     */
    fun createTask(
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int
    ): Single<Result<TaskResponseEntity, CustomError>>

    fun getTaskFormData(): Single<Result<TaskFormResponseEntity, CustomError>>

    fun reopenTask(taskId: Int): Single<Result<Boolean, CustomError>>

    fun cancelTask(taskId: Int): Single<Result<Boolean, CustomError>>

    /**
     * The text comes first and the taskId second, which is the reverse of updateTask, where taskId
     * leads.
     */
    fun addTaskNote(
        text: String,
        taskId: Int
    ): Single<Result<Boolean, CustomError>>

    fun updateTask(
        taskId: Int,
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int
    ): Single<Result<TaskResponseEntity, CustomError>>
}
