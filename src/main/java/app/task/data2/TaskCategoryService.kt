package app.task.data2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.libs.core_domain_task.domain.entities.TaskDetailResponseEntity
import xo.t_2

/**
 * Task detail lookups, either by task id alone or scoped to a category.
 */
interface TaskCategoryService {

    fun fetchTaskDetail(taskId: Int): t_2<Result<TaskDetailResponseEntity, CustomError>>

    /**
     * Same detail entity as fetchTaskDetail, narrowed by categoryId.
     */
    fun fetchTaskDetailForCategory(
        taskId: Int,
        categoryId: Int
    ): t_2<Result<TaskDetailResponseEntity, CustomError>>
}
