package app.deals2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.TypeReference
import xo.Single

/**
 * Loads deals and converts them to the caller's requested type.
 */
interface DealsFetcher {

    /**
     * Errors arrive as a Failure value inside the Single rather than as a stream error.
     */
    fun <T> fetch(type: TypeReference<T>): Single<Result<T, ErrorResponse>>
}
