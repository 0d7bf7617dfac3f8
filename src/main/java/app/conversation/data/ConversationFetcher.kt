/*
 * Contract for sources that emit conversation data as a stream of results of a caller-chosen type.
 */
package app.conversation.data

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Observable
import kotlin.reflect.KClass

interface ConversationFetcher {
    /**
     * Per-item failures arrive as Failure values inside the stream rather than as stream errors.
     */
    fun<T : Any> fetch(type: KClass<T>): Observable<Result<T, ErrorResponse>>
}
