package favourites

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

/**
 * Loads the favourite group and converts it to the requested type.
 */
interface FavouritesFetcher {
    fun <T> fetch(type: d_2<T>): t_2<Result<T, ErrorResponse>>
}
