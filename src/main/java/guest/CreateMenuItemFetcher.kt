/*
 * Creates a menu item for an event and emits it, converted to the requested type, inside a Result.
 */
package guest

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface CreateMenuItemFetcher {
    fun <T : Any> createMenuItem(eventId: Int, title: String, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
