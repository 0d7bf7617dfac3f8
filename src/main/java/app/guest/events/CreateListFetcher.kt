/*
 * Contract for creating a named list under an event, returning it converted to a caller-chosen
 * type.
 */
package app.guest.events

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result

import kotlin.reflect.KClass

import io.reactivex.rxjava3.core.Single

interface CreateListFetcher {
    fun <T : Any> createList(eventId: Int, name: String, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
