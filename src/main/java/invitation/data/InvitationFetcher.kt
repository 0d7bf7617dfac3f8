package invitation.data

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

interface InvitationFetcher {
    /**
     * Success and errors both come back as a Result value.
     */
    fun <T> request(type: d_2<T>): t_2<Result<T, ErrorResponse>>
}
