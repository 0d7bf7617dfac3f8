/*
 * Contract for adding a list of guests to an event, returning a Boolean result or an
 * ErrorResponse.
 */
package app.calneza.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface AddGuestsToEventUseCase {

    fun addGuestsToEvent(eventId: Int, guestIdList: List<Int>): Single<Result<Boolean, ErrorResponse>>
}
