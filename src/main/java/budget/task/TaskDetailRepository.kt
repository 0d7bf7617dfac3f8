/*
 * Declares a lookup of one task in a budget that yields the task as a caller-chosen type or an
 * ErrorResponse.
 */
package budget.task

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface TaskDetailRepository {
    fun <T : Any> getTaskDetail(
        budgetId: Int,
        taskId: Int,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
