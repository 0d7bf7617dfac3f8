/*
 * Deletes a task by id, emitting one boolean result or error response.
 */
package app.task.delete

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface DeleteTaskUseCase {
    fun deleteTask(taskId: Int): Single<Result<Boolean, ErrorResponse>>
}
