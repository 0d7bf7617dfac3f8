package app.provider.messages

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

/**
 * Loads message groups and converts them to the caller's requested type.
 */
interface MessagesRepository {
    fun <T : Any> getMessages(type: d_2<T>): t_2<Result<T, ErrorResponse>>
}
