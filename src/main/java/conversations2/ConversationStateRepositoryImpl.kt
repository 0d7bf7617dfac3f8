/*
 * Changes conversation states by converting each input to ConversationStateInput and sending the
 * whole list to ConversationRepository.syncConversationStates in one call. The single-item path
 * delegates to the batch path. Errors from the stream and from conversion both arrive as a Failure
 * value rather than an error signal, and toUseCaseError keeps NoInternet distinct from every other
 * error.
 */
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
import io.reactivex.rxjava3.core.Single

class ConversationStateRepositoryImpl(
    private val conversationRepository: ConversationRepository
) : ConversationStateRepository, Converter {

    override fun changeState(conversation: ChangeConversationStateInput): Single<Result<Any, ErrorResponse>> {
        // Wrapping the input in a one-element list lets both entry points share the conversion and
        // error mapping.
        return changeStates(listOf(conversation))
    }

    override fun changeStates(conversations: List<ChangeConversationStateInput>): Single<Result<Any, ErrorResponse>> {
        return try {
            val conversationInputs = conversations.map {
                // An exception thrown while converting is caught below and reported as a
                // BadRequest failure instead of escaping the call.
                convert(it, ConversationStateInput::class)
            }
            // An error signal from the sync stream becomes Failure(Unexpected), so the map below
            // always receives a Result.
            conversationRepository.syncConversationStates(conversationInputs)
                .onErrorReturn { exception -> Failure(Unexpected(cause = exception)) }
                .map {
                    // The success payload is replaced by true, so callers learn only that the
                    // change succeeded.
                    when (it) {
                        is Success -> Success(true)
                        is Failure -> Failure(toUseCaseError(it.error))
                    }
                }
        } catch (e: Exception) {
            Single.just(Failure(toUseCaseError(BadRequest(cause = e))))
        }
    }

    /**
     * NoInternet is kept as ErrorResponse.NoInternet so callers can handle lost connectivity
     * separately; any other CustomError is wrapped in CauseError.
     */
    private fun toUseCaseError(error: CustomError): ErrorResponse {
        return if (error is NoInternet) ErrorResponse.NoInternet(error)
        else ConversationError.CauseError(error)
    }

}
