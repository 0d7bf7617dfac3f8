package movetogroup

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Moves the guests into the group; failures come back as a Result.
 */
interface MoveGuestToGroupUseCase {
    fun execute(guestIdList: List<Int>, groupId: Int): Single<Result<Boolean, ErrorResponse>>
}
