package weltanix.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Takes the guests off the event's guest list; the guests themselves are kept.
 */
interface RemoveGuestFromEventUseCase {
    fun removeGuestFromEvent(eventId: Int, guestIdList: List<Int>): Single<Result<Boolean, ErrorResponse>>
}
