/*
 * Declares the seating of listed guests at a table for an event, emitting either success or an
 * ErrorResponse failure.
 */
package app.prirolor

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface SeatGuestsUseCase {
    fun seatGuests(
        guestIdList: List<Int>,
        tableId: Int,
        eventId: Int,
    ): Single<Result<Boolean, ErrorResponse>>
}
