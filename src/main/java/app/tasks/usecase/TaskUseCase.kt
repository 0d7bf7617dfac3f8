/*
 * Contract for editing a task. It returns a Single that yields either the response converted to
 * the requested type or an ErrorResponse.
 */
package app.tasks.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface TaskUseCase {

    fun <T : Any> editTask(
        taskId: Int,
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
