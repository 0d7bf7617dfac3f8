/*
 * Declares two task detail lookups that return the same type: a TaskDetailResponseEntity inside a
 * Result, wrapped in an RxJava Single.
 */
package app.task.data2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity
import io.reactivex.rxjava3.core.Single

interface TaskCategoryService {

    fun fetchTaskDetail(taskId: Int): Single<Result<TaskDetailResponseEntity, CustomError>>

    /**
     * Takes a categoryId in addition to the taskId, and returns the same result type as
     * fetchTaskDetail.
     */
    fun fetchTaskDetailForCategory(
        taskId: Int,
        categoryId: Int
    ): Single<Result<TaskDetailResponseEntity, CustomError>>
}
