/*
 * Contract for archiving or unarchiving a batch of conversations, with each call returning a
 * Single that emits a Result holding either a success value or an ErrorResponse.
 */
package app.conversations

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result

import net.wellavik.core.core_domain_messages.usecases.conversationsstate.ChangeConversationStateInput

import io.reactivex.rxjava3.core.Single

interface ConversationStateUseCase {
    fun archiveConversations(conversations: List<ChangeConversationStateInput>): Single<Result<Any, ErrorResponse>>

    fun unarchiveConversations(conversations: List<ChangeConversationStateInput>): Single<Result<Any, ErrorResponse>>
}
