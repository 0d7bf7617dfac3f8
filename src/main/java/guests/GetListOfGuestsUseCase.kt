package guests

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * The RSVP guests (all, or of one event) converted to the caller's type; failures come back as a
 * Result.
 */
interface GetListOfGuestsUseCase {
    fun <T : Any> execute(type: KClass<T>): Single<Result<List<T>, ErrorResponse>>
    fun <T : Any> executeForEvent(eventId: Int, type: KClass<T>): Single<Result<List<T>, ErrorResponse>>
}
