/*
 * Declares the remote contract for tasks, expenses, budgets, comments and postponed-task info.
 * Calls that only report an outcome (complete, archive, delete, comment, sync check) yield
 * Boolean, while reads yield response entities.
 */
package remote.task.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteBudgetEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteExpenseListEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemotePostponedTaskInfoResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.task.RemoteTaskResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata.RemoteTaskFormResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteTaskListResponseEntity
import io.reactivex.rxjava3.core.Single

/**
 * Remote task operations. Each call returns a Single wrapping a Result, so failures arrive as
 * CustomError values inside the Result.
 */
interface TaskDataSource {

    fun getTaskList(): Single<Result<RemoteTaskListResponseEntity, CustomError>>

    fun getExpenses(): Single<Result<RemoteExpenseListEntity, CustomError>>

    fun getTaskSummary(taskId: Int): Single<Result<RemoteTaskDetailResponseEntity, CustomError>>

    /**
     * Takes the same fields as createTask plus the taskId; only category is required, and
     * description, date and period may be null.
     */
    fun updateTask(taskId: Int, title: String, description: String?, date: String?, period: Int?, category: Int): Single<Result<RemoteTaskResponseEntity, CustomError>>

    /**
     * The Boolean result reports the outcome; any error comes back as a CustomError instead.
     */
    fun completeTask(taskId: Int): Single<Result<Boolean, CustomError>>

    fun checkTaskSync(): Single<Result<Boolean, CustomError>>

    fun archiveTask(taskId: Int): Single<Result<Boolean, CustomError>>

    fun deleteTask(taskId: Int): Single<Result<Boolean, CustomError>>

    /**
     * Yields the nested Budget type declared inside RemoteExpenseListEntity, the same entity that
     * getExpenses returns.
     */
    fun getExpenseBudgets(): Single<Result<List<RemoteExpenseListEntity.Budget>, CustomError>>

    /**
     * The null default lets callers omit taskId, and overriding implementations cannot declare
     * their own defaults.
     */
    fun getTaskFormData(taskId: Int? = null): Single<Result<RemoteTaskFormResponseEntity, CustomError>>

    fun createTask(
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int
    ): Single<Result<RemoteTaskResponseEntity, CustomError>>

    fun createBudget(
        title: String,
        categoryId: Int,
        estimatedCost: Float
    ): Single<Result<RemoteBudgetEntity, CustomError>>

    fun addTaskComment(text: String, taskId: Int): Single<Result<Boolean, CustomError>>

    fun getTaskDetail(taskId: Int): Single<Result<RemoteTaskDetailResponseEntity, CustomError>>

    /**
     * The budgetId comes before the taskId, and both are Int, so swapped arguments still compile.
     */
    fun getBudgetTaskDetail(budgetId: Int, taskId: Int): Single<Result<RemoteTaskDetailResponseEntity, CustomError>>

    fun getTaskDetails(taskId: Int): Single<Result<RemoteTaskDetailResponseEntity, CustomError>>

    /**
     * Like getBudgetTaskDetail, the leading id is categoryId and taskId is second, and this call
     * also yields RemoteTaskDetailResponseEntity.
     */
    fun getTaskDetailByCategory(categoryId: Int, taskId: Int): Single<Result<RemoteTaskDetailResponseEntity, CustomError>>

    fun getPostponedInfo(): Single<Result<RemotePostponedTaskInfoResponseEntity, CustomError>>
}
