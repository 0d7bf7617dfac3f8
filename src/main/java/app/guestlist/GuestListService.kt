package app.guestlist

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

interface GuestListService {
    /**
     * Emits a Result rather than failing, so callers handle errors as values.
     */
    fun addGuestsToList(
        guestIdList: List<Int>,
        listId: Int,
        eventId: Int
    ): t_2<Result<Boolean, ErrorResponse>>
}
