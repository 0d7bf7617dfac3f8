package eventsettings

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * Reads an event's settings form (its title, meals and seating switches, menus, tables and lists),
 * converted to the caller's type; failures come back as a Result.
 */
interface GetEventSettingsUseCase {
    fun <T : Any> getEventForm(eventId: Int, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
