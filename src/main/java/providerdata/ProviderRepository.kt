/*
 * Declares a provider query that emits its result converted to the requested type, or an
 * ErrorResponse.
 */
package providerdata

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface ProviderRepository {

    fun <T : Any> query(input: ProviderInput, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
