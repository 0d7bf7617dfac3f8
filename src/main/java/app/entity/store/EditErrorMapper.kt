package app.entity.store

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestList
import xo.t_2
import xo.x_2

/**
 * Replaces an exception from the edit call with Failure(Unexpected), keeping the stream on its
 * Result path so the subscriber handles it uniformly.
 */
internal object EditErrorMapper : (Throwable) -> x_2<out Result<GuestList, ErrorResponse>> {
    
    override fun invoke(exception: Throwable): x_2<out Result<GuestList, ErrorResponse>> =
        t_2.i(
            Failure(
                ErrorResponse.Unexpected(
                    exception
                )
            )
        )
}
