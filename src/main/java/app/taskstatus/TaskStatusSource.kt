/*
 * Declares a one-shot fetch of a task's Boolean status, with failures typed as ErrorResponse.
 */
package app.taskstatus

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface TaskStatusSource {

    fun fetchTaskStatus(taskId: Int): Single<Result<Boolean, ErrorResponse>>
}
