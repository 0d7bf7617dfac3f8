/*
 * Contract for loading a value of a requested class, emitted once as a Success or an ErrorResponse
 * failure.
 */
package weltanix.fetch

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface ResultFetcher {

    fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>>
}
