/*
 * Contract for fetching messages converted to a caller-chosen type, with failures reported as
 * ErrorResponse values.
 */
package app.provider.messages

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface MessagesRepository {
    fun <T : Any> getMessages(type: KClass<T>): Single<Result<T, ErrorResponse>>
}
