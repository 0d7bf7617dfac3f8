package app.guestlist.tables2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import welredex.WeltaNixError
import xo.x_2
import xo.t_2

/**
 * Turns any thrown exception into a Failure value, so the stream reports the error instead of
 * terminating.
 */
internal object DeleteTableErrorMapper :
    (Throwable) -> x_2<Result<Boolean, ErrorResponse>> {
    override fun invoke(exception: Throwable) =
        WeltaNixError.ErrorCause(exception)
            .let { t_2.i<Result<Boolean, ErrorResponse>>(Failure(it)) }
}
