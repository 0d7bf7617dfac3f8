package movetomenu

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Gives the guests the event's menu; failures come back as a Result.
 */
interface MoveGuestToMenuUseCase {
    fun execute(guestIdList: List<Int>, menuId: Int, eventId: Int): Single<Result<Boolean, ErrorResponse>>
}
