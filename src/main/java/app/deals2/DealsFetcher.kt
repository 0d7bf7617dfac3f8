/*
 * Declares fetching deals converted to a caller-chosen type, with failures returned inside a
 * Result.
 */
package app.deals2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface DealsFetcher {

    fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>>
}
