package app.task.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

interface TaskResultFetcher {

    /**
     * The result is converted to the requested type before being emitted.
     */
    fun <T> fetchTask(taskId: Int, type: d_2<T>): t_2<Result<T, ErrorResponse>>

}
