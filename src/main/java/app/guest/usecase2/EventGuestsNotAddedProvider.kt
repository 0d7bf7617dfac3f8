/*
 * Declares a reactive lookup keyed by an event id whose success value has the caller-supplied type
 * T, failing with an ErrorResponse.
 */
package app.guest.usecase2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

interface EventGuestsNotAddedProvider {
    fun <T : Any> getGuestsNotAdded(
        eventId: Int,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
