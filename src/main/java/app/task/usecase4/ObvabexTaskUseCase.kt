package app.task.usecase4

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.Single

/**
 * Fetches obvabex info and converts it to the caller's requested type.
 */
interface ObvabexTaskUseCase {
    fun <T> invoke(type: d_2<T>): Single<Result<T, ErrorResponse>>
}
