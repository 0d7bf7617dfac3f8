/*
 * Declares the contract for loading an event's menu items as one asynchronous Result of the
 * requested type.
 */
package guest.menu

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

interface MenuUseCase {
    fun <T : Any> getMenuItems(eventId: Int, type: KClass<T>): Single<Result<List<T>, ErrorResponse>>
}
