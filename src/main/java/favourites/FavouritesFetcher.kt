/*
 * Contract for loading favourite group converted to a caller-chosen type, reported as a Result.
 */
package favourites

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface FavouritesFetcher {
    fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>>
}
