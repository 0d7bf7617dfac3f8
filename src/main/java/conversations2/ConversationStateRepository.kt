/*
 * Contract for changing the state of one conversation or a batch, each returning a Single that
 * emits a Result whose failure side is an ErrorResponse.
 */
package conversations2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_messages.usecases.conversationsstate.ChangeConversationStateInput
import io.reactivex.rxjava3.core.Single

interface ConversationStateRepository {

    fun changeState(conversation: ChangeConversationStateInput): Single<Result<Any, ErrorResponse>>

    fun changeStates(conversations: List<ChangeConversationStateInput>): Single<Result<Any, ErrorResponse>>
}
