package app.usecase2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

interface DataFetcher {
    /**
     * Failures come back inside the result rather than as stream errors.
     */
    fun <T> fetch(type: d_2<T>): t_2<Result<T, ErrorResponse>>
}
