/*
 * Declares the contract for fetching one task's detail by task and category id, converted to a
 * requested type and delivered as a Single Result.
 */
package app.task

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface TaskRepository {

    fun <T : Any> fetchTaskDetail(
        taskId: Int,
        categoryId: Int,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
