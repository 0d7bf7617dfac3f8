package result

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

/**
 * Callers pick the shape of the result through the type token; errors come back inside Result, not
 * as stream errors.
 */
interface ResultProvider {
    fun <T> fetchResult(type: d_2<T>): t_2<Result<T, ErrorResponse>>
}
