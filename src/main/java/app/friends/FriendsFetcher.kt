package app.friends

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.TypeReference
import xo.Single

/**
 * Loads all friends, each converted to the caller's requested type.
 */
interface FriendsFetcher {

    fun <T> fetch(type: TypeReference<T>): Single<Result<List<T>, ErrorResponse>>
}
