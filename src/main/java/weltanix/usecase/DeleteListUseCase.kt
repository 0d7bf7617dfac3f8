package weltanix.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Reports through a Result whether the given list is linked to the event.
 */
interface DeleteListUseCase {
    fun deleteList(eventId: Int, listId: Int): Single<Result<Boolean, ErrorResponse>>
}
