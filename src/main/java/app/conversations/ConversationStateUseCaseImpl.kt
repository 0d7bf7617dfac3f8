/*
 * Archives or unarchives conversations by converting each input to a ConversationStateInput and
 * passing the list, with a flag, to the repository's setConversationsArchived. Both public methods
 * go through changeConversationState and differ only in that flag. Errors are folded into the
 * emitted Result rather than failing the Single, and every failure is remapped to a use-case
 * ErrorResponse.
 */
package app.conversations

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

class ConversationStateUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : ConversationStateUseCase, Converter {

    /**
     * Only NoInternet keeps its own ErrorResponse type; BadRequest, Unexpected and any other
     * CustomError are wrapped in ThrowableError.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse {
        val useCaseError = when (this) {
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ConversationUseCaseError.ThrowableError(this)
        }

        return useCaseError
    }

    override fun archiveConversations(
        conversations: List<ChangeConversationStateInput>
    ): Single<Result<Any, ErrorResponse>> = changeConversationState(conversations, true)

    override fun unarchiveConversations(
        conversations: List<ChangeConversationStateInput>
    ): Single<Result<Any, ErrorResponse>> = changeConversationState(conversations, false)

    fun changeConversationState(
        conversations: List<ChangeConversationStateInput>,
        archive: Boolean
    ): Single<Result<Any, ErrorResponse>> = try {
        // The try catches only synchronous throws from convert or the repository call. Errors the
        // Single emits later become Unexpected failures through onErrorReturn, and any success
        // payload is replaced by true.
        conversationRepository.setConversationsArchived(
            conversations.map { convert(it, ConversationStateInput::class) },
            archive
        ).onErrorReturn { exception -> Failure(Unexpected(cause = exception)) }
            .map { result ->
                when (result) {
                    is Success -> Success(true)
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }
    } catch (exception: Exception) {
        // Synchronous failures are reported as BadRequest inside an already-completed Single, so
        // callers see the same Result shape as on the asynchronous path.
        Single.just(
            Failure(
                BadRequest(
                    cause = exception
                ).toUseCaseError()
            )
        )
    }
}
