/*
 * Contract for a single call that takes menu and event ids and a title, and emits once either a
 * typed value or an ErrorResponse.
 */
package guest.menu.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface MenuItemUseCase {
    fun <T : Any> fetchMenuItem(
        menuId: Int,
        eventId: Int,
        title: String,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
