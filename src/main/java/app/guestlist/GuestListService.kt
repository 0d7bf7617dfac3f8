/*
 * Contract for adding guests to an event list, reporting success or an ErrorResponse inside a
 * Single.
 */
package app.guestlist

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface GuestListService {
    fun addGuestsToList(
        guestIdList: List<Int>,
        listId: Int,
        eventId: Int
    ): Single<Result<Boolean, ErrorResponse>>
}
