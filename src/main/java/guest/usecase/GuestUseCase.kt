/*
 * Declares asynchronous guest updates by a single id or by a list, each emitting a
 * boolean-or-error result.
 */
package guest.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

internal interface GuestUseCase {
    fun updateGuest(guestId: Int): Single<Result<Boolean, ErrorResponse>>
    fun updateGuests(guestIdList: List<Int>): Single<Result<Boolean, ErrorResponse>>
}
