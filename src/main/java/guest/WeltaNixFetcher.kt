package guest

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

interface WeltaNixFetcher {
    /**
     * Creates a menu item for the event and converts it to the type given by type.
     */
    fun <T> fetchEvent(eventId: Int, title: String, type: d_2<T>): t_2<Result<T, ErrorResponse>>
}
