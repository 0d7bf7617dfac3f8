/*
 * Recovers a failing Single of Result<GuestList, ErrorResponse> by emitting
 * Failure(ErrorResponse.Unexpected(exception)) instead of propagating the error.
 */
package app.entity.store

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestList
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal object EditErrorMapper : (Throwable) -> SingleSource<out Result<GuestList, ErrorResponse>> {
    
    /**
     * Used by updateEntityName, whose subscribe call supplies only a success handler, so errors
     * must arrive as a Failure value rather than as an onError signal.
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
