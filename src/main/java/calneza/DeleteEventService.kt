package calneza

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Removes an event from the guest list; failures come back as a Result.
 */
interface DeleteEventService {
    fun execute(eventId: Int): Single<Result<Boolean, ErrorResponse>>
}
