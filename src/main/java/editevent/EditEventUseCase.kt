package editevent

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Saves an existing event's title and its meals and seating switches; failures come back as a Result.
 */
interface EditEventUseCase {
    fun execute(
        eventId: Int,
        title: String,
        trackMeals: Boolean,
        seatingChart: Boolean,
    ): Single<Result<Boolean, ErrorResponse>>
}
