/*
 * Contract for asynchronously fetching a value converted to a requested type, or an ErrorResponse.
 */
package result

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface ResultProvider {
    fun <T : Any> fetchResult(type: KClass<T>): Single<Result<T, ErrorResponse>>
}
