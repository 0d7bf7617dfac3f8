package weltanix.fetch

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.TypeReference
import xo.Single

interface ResultFetcher {

    /**
     * Returns the fetched data converted to the requested type, or an error.
     */
    fun <T> fetch(type: TypeReference<T>): Single<Result<T, ErrorResponse>>
}
