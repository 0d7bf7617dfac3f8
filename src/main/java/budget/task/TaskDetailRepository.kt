package budget.task

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

/**
 * Fetches one task of a budget, converted into the type described by type.
 */
interface TaskDetailRepository {
    fun <T> getTaskDetail(
        budgetId: Int,
        taskId: Int,
        type: d_2<T>
    ): t_2<Result<T, ErrorResponse>>
}
