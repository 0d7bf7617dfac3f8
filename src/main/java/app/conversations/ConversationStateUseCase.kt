package app.conversations

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result

import net.wellavik.core.core_domain_messages.usecases.conversationsstate.ChangeConversationStateInput

import xo.t_2

interface ConversationStateUseCase {
    /**
     * Both calls return a Result, so errors come back as Failure values rather than exceptions.
     */
    fun archiveConversations(conversations: List<ChangeConversationStateInput>): t_2<Result<Any, ErrorResponse>>

    fun unarchiveConversations(conversations: List<ChangeConversationStateInput>): t_2<Result<Any, ErrorResponse>>
}
