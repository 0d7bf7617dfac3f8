package orders

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * One conversation with its messages, converted to the caller's type.
 */
interface OrderStore {
    fun <T : Any> getConversation(conversationId: Int, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
