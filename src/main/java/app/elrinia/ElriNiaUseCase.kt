package app.elrinia

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

/**
 * Loads pending guests converted to the caller's requested type, with errors returned as results.
 */
interface ElriNiaUseCase {

    fun <T : Any> fetchSolviLia(type: d_2<T>): t_2<Result<T, ErrorResponse>>
}
