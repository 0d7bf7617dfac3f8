package providerdata

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.KClass
import xo.Single

/**
 * Filters are queried and converted into the requested type, with failures as ErrorResponse.
 */
interface ProviderRepository {

    fun <T : Any> query(input: ProviderInput, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
