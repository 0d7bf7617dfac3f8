package editlist

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * Renames an event's list and gives it back converted to the caller's type; failures come back as
 * a Result.
 */
interface EditListUseCase {
    operator fun <T : Any> invoke(listId: Int, eventId: Int, name: String, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
