package app.task2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result

import rq.TypeReference

import xo.Single

/**
 * Fetches one task's detail converted to the caller's type.
 */
interface TaskDetailUseCase {
    fun <T> getTaskDetail(taskId: Int, type: TypeReference<T>): Single<Result<T, ErrorResponse>>
}
