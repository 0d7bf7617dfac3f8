package app.task.data2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity
import io.reactivex.rxjava3.core.Single

/**
 * Each call returns a Single that yields a Result, so failures arrive as a CustomError value instead
 * of a thrown exception.
 */
interface TaskDetailService {

    fun fetchTaskInBudget(
        budgetId: Int,
        taskId: Int
    ): Single<Result<TaskDetailResponseEntity, CustomError>>

    /**
     * Looks up a task by budget id alone, without a task id.
     */
    fun fetchBudgetTask(budgetId: Int): Single<Result<TaskDetailResponseEntity, CustomError>>
}
