package core.gueststatus

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

interface GuestStatusUseCase {

    /**
     * Emits true or false on success, or an ErrorResponse; guestIdList may hold several guests
     * updated together.
     */
    fun updateGuestStatus(eventId: Int, guestIdList: List<Int>, status: Int): t_2<Result<Boolean, ErrorResponse>>
}
