/*
 * Declares an asynchronous fetch of pending guests that emits either a value converted to the
 * requested type or an error.
 */
package app.elrinia

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface PendingGuestUseCase {

    fun <T : Any> fetchPendingGuests(type: KClass<T>): Single<Result<T, ErrorResponse>>
}
