package app.entity.store

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestList
import xo.t_2
import xo.x_2

/**
 * Turns any thrown exception into a successful emission of Failure(Unexpected), so the add stream
 * completes with a Result instead of an error signal.
 */
internal object AddErrorMapper : (Throwable) -> x_2<out Result<GuestList, ErrorResponse>> {
    
    override fun invoke(exception: Throwable): x_2<out Result<GuestList, ErrorResponse>> =
        t_2.i(
            Failure(
                ErrorResponse.Unexpected(
                    exception
                )
            )
        )
}
