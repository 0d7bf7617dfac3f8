package guest.attendance

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

public interface GuestConfirmationService {

    /**
     * Confirms one guest; the result is carried inside the t_2 wrapper.
     */
    public fun confirmGuest(guestId: Int): t_2<Result<Boolean, ErrorResponse>>

    public fun confirmGuests(guestIdList: List<Int>): t_2<Result<Boolean, ErrorResponse>>
}
