package app.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

/**
 * Callers choose the result type; conversion happens inside the use case.
 */
interface TypedRequestUseCase {
    fun<T> fetch(type: d_2<T>): t_2<Result<T, ErrorResponse>>
}
