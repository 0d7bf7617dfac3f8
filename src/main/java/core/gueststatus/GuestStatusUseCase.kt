/*
 * Contract for applying one status value to several guests of an event, returning a Boolean
 * result.
 */
package core.gueststatus

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface GuestStatusUseCase {

    fun updateGuestStatus(eventId: Int, guestIdList: List<Int>, status: Int): Single<Result<Boolean, ErrorResponse>>
}
