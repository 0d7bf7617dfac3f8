package guest.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

/**
 * Both calls emit Success or Failure results rather than stream errors.
 */
internal interface GuestUseCase {
    fun updateGuest(guestId: Int): t_2<Result<Boolean, ErrorResponse>>
    fun updateGuests(guestIdList: List<Int>): t_2<Result<Boolean, ErrorResponse>>
}
