/*
 * The contract for creating a task from its fields, with the result converted to returnType and
 * wrapped in a Single of Result with ErrorResponse failures.
 */
package app.task.usecase2

import kotlin.reflect.KClass
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface TaskCreator {
    fun <T : Any> createTask(
        title: String,
        description: String?,
        date: String?,
        period: Int?,
        category: Int,
        returnType: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
