package app.guest.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * Callers choose the result type through the KClass, so one source can serve several event models.
 */
interface EventResultSource {

    /**
     * Load event
     * @return an async operation with any event or an [ErrorResponse]
     */
    fun <T: Any> loadEvent(eventId: Int, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
