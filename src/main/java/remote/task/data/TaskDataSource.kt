package remote.task.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteBudgetEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteExpenseListEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteObvabexTaskInfoResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskDetailResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.task.RemoteTaskResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata.RemoteTaskFormResponseEntity
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteTaskListResponseEntity
import xo.t_2

/**
 * Remote task operations. Each call returns a t_2 wrapping a Result, so failures arrive as
 * CustomError values inside the Result.
 */
interface TaskDataSource {

    fun getTaskList(): t_2<Result<RemoteTaskListResponseEntity, CustomError>>

    fun getExpenses(): t_2<Result<RemoteExpenseListEntity, CustomError>>

    fun getTaskSummary(taskId: Int): t_2<Result<RemoteTaskDetailResponseEntity, CustomError>>

    fun updateTask(taskId: Int, title: String, description: String?, date: String?, period: Int?, category: Int): t_2<Result<RemoteTaskResponseEntity, CustomError>>

    fun completeTask(taskId: Int): t_2<Result<Boolean, CustomError>>

    fun checkTaskSync(): t_2<Result<Boolean, CustomError>>

    fun archiveTask(taskId: Int): t_2<Result<Boolean, CustomError>>

    fun deleteTask(taskId: Int): t_2<Result<Boolean, CustomError>>

    fun getExpenseBudgets(): t_2<Result<List<RemoteExpenseListEntity.Budget>, CustomError>>

    /**
     * A null taskId is the default, so callers can ask for form data without naming a task.
     */
    fun getTaskFormData(taskId: Int? = null): t_2<Result<RemoteTaskFormResponseEntity, CustomError>>

    /**
     * Takes the same fields as updateTask minus taskId; description, date and period may be null
     * while title and category are required.
     */
    fun createTask(
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int
    ): t_2<Result<RemoteTaskResponseEntity, CustomError>>

    /**
     * estimatedCost is a Float, so amounts carry float rounding.
     */
    fun createBudget(
        title: String,
        categoryId: Int,
        estimatedCost: Float
    ): t_2<Result<RemoteBudgetEntity, CustomError>>

    fun addTaskComment(text: String, taskId: Int): t_2<Result<Boolean, CustomError>>

    fun getTaskDetail(taskId: Int): t_2<Result<RemoteTaskDetailResponseEntity, CustomError>>

    /**
     * Needs both a budget id and a task id, unlike getTaskDetail, which takes only the task id.
     */
    fun getBudgetTaskDetail(budgetId: Int, taskId: Int): t_2<Result<RemoteTaskDetailResponseEntity, CustomError>>

    fun getTaskDetails(taskId: Int): t_2<Result<RemoteTaskDetailResponseEntity, CustomError>>

    fun getTaskDetailByCategory(categoryId: Int, taskId: Int): t_2<Result<RemoteTaskDetailResponseEntity, CustomError>>

    fun getObvabexInfo(): t_2<Result<RemoteObvabexTaskInfoResponseEntity, CustomError>>
}
