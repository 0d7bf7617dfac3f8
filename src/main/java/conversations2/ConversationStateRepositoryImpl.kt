package conversations2

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import app.messages3.ConversationRepository
import net.wellavik.core.core_domain_messages.domain.inputs.ConversationStateInput
import net.wellavik.core.core_domain_messages.usecases.conversationsstate.ChangeConversationStateInput
import xo.t_2

class ConversationStateRepositoryImpl(
    private val conversationRepository: ConversationRepository
) : ConversationStateRepository, Converter {

    override fun changeState(conversation: ChangeConversationStateInput): t_2<Result<Any, ErrorResponse>> {
        // Delegates as a one-element batch, so both paths share conversion and error mapping.
        return changeStates(listOf(conversation))
    }

    override fun changeStates(conversations: List<ChangeConversationStateInput>): t_2<Result<Any, ErrorResponse>> {
        return try {
            // Conversion runs eagerly; if any input fails to convert, the whole batch fails before
            // syncing.
            val conversationInputs = conversations.map {
                convert(it, ConversationStateInput::class)
            }
            conversationRepository.syncConversationStates(conversationInputs)
                .m { exception -> Failure(Unexpected(cause = exception)) }
                .j {
                    when (it) {
                        is Success -> Success(true)
                        is Failure -> Failure(toUseCaseError(it.error))
                    }
                }
        } catch (e: Exception) {
            // Conversion exceptions are reported as BadRequest inside an emitted failure, not
            // thrown.
            t_2.i(Failure(toUseCaseError(BadRequest(cause = e))))
        }
    }

    private fun toUseCaseError(error: CustomError): ErrorResponse {
        // Only NoInternet keeps its own type; every other error is wrapped in CauseError.
        return if (error is NoInternet) ErrorResponse.NoInternet(error)
        else ConversationError.CauseError(error)
    }

}
