package conversations

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass
import net.wellavik.core.core_domain_messages.usecases.conversationsstate.ChangeConversationStateInput

/**
 * Marks conversations read or unread; the result is the inbox state after the change, converted
 * to the caller's type.
 */
interface ConversationStateService {
    fun <T : Any> markConversationsAsRead(
        conversations: List<ChangeConversationStateInput>,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>

    fun <T : Any> markConversationsAsUnread(
        conversations: List<ChangeConversationStateInput>,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
