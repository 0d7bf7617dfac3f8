/*
 * Contract for loading a task by id as a Single Result of the requested type or an ErrorResponse.
 */
package app.task.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface TaskResultFetcher {

    fun <T : Any> fetchTask(taskId: Int, type: KClass<T>): Single<Result<T, ErrorResponse>>

}
