/*
 * Turns any error raised by a Single of Result<GuestList, ErrorResponse> into a normal emission of
 * Failure wrapping ErrorResponse.Unexpected, so subscribers receive every outcome as a Result.
 */
package app.entity.store

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestList
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal object AddErrorMapper : (Throwable) -> SingleSource<out Result<GuestList, ErrorResponse>> {
    
    /**
     * The original exception is kept inside the Failure, so later mapping or display can still
     * reach it.
     */
    override fun invoke(exception: Throwable): SingleSource<out Result<GuestList, ErrorResponse>> =
        Single.just(
            Failure(
                ErrorResponse.Unexpected(
                    exception
                )
            )
        )
}
