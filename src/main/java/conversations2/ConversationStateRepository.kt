package conversations2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_messages.usecases.conversationsstate.ChangeConversationStateInput
import xo.t_2

interface ConversationStateRepository {

    /**
     * Single-conversation form of changeStates.
     */
    fun changeState(conversation: ChangeConversationStateInput): t_2<Result<Any, ErrorResponse>>

    /**
     * Emits Success(true) on success, otherwise a failure carrying the mapped error.
     */
    fun changeStates(conversations: List<ChangeConversationStateInput>): t_2<Result<Any, ErrorResponse>>
}
