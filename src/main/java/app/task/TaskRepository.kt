package app.task

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

interface TaskRepository {

    /**
     * The result type T is chosen by the caller through type.
     */
    fun <T> fetchTaskDetail(
        taskId: Int,
        categoryId: Int,
        type: d_2<T>
    ): t_2<Result<T, ErrorResponse>>
}
