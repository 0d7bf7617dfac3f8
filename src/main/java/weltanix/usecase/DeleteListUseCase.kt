package weltanix.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Deletes the given list from the event and reports the outcome through a Result.
 */
interface DeleteListUseCase {
    fun deleteList(eventId: Int, listId: Int): Single<Result<Boolean, ErrorResponse>>
}
