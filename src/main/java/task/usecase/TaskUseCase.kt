/*
 * Fetches one task by id as a requested type, emitting a success or an error result.
 */
package task.usecase

import kotlin.reflect.KClass
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface TaskUseCase {
    fun <T : Any> fetchTask(
        taskId: Int,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
