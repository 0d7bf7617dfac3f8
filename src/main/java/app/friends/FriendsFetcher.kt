/*
 * Declares fetching friends as a list of a caller-chosen element type.
 */
package app.friends

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface FriendsFetcher {

    fun <T : Any> fetch(type: KClass<T>): Single<Result<List<T>, ErrorResponse>>
}
