package app.prirolor

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

interface SeatGuestsUseCase {
    /**
     * Assigns all listed guests to one table of the given event.
     */
    fun seatGuests(
        guestIdList: List<Int>,
        tableId: Int,
        eventId: Int,
    ): t_2<Result<Boolean, ErrorResponse>>
}
