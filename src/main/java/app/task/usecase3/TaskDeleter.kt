/*
 * Deletes a task by id, emitting a Result with a Boolean or an ErrorResponse.
 */
package app.task.usecase3

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface TaskDeleter {

    fun deleteTask(taskId: Int): Single<Result<Boolean, ErrorResponse>>
}
