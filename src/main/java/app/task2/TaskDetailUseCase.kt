/*
 * Declares fetching one task's detail by id as a Single Result holding the requested type T.
 */
package app.task2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result

import kotlin.reflect.KClass

import io.reactivex.rxjava3.core.Single

interface TaskDetailUseCase {
    fun <T : Any> getTaskDetail(taskId: Int, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
