package app.location.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

interface CountriesSource {
    /**
     * Returns every country converted to the requested type, or an error.
     */
    fun <T> fetchAll(type: d_2<T>): t_2<Result<List<T>, ErrorResponse>>
}
