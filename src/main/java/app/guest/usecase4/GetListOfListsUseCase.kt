/*
 * Declares the contract for loading an event's lists converted to a caller-chosen type, delivered
 * as a Single of Result.
 */
package app.guest.usecase4

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface GetListOfListsUseCase {
  fun <T : Any> getLists(eventId: Int, type: KClass<T>): Single<Result<List<T>, ErrorResponse>>
}
