/*
 * Both public calls share one helper that passes a read flag to the repository and then turns the
 * repository's Result into one typed to the caller's class. The same flag picks which error a
 * failure becomes. A stream error is first folded into a Failure, so it takes that path too.
 */
package conversations

import app.messages3.ConversationRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass
import net.wellavik.core.core_domain_messages.domain.inputs.ConversationStateInput
import net.wellavik.core.core_domain_messages.usecases.conversationsstate.ChangeConversationStateInput
import readstate.DeleteStateError

class ConversationStateServiceImpl(
    private val conversationRepository: ConversationRepository
) : ConversationStateService, Converter {

    override fun <T : Any> markConversationsAsRead(
        conversations: List<ChangeConversationStateInput>,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> = setRead(conversations, true, type)

    override fun <T : Any> markConversationsAsUnread(
        conversations: List<ChangeConversationStateInput>,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> = setRead(conversations, false, type)

    /**
     * Each input keeps only its id and folder id. onErrorReturn sits before map, so an error from
     * the repository stream becomes Failure(Unexpected) and is then mapped like any other failure.
     * For example, a thrown error while marking unread ends as UnreadConversationError.
     */
    private fun <T : Any> setRead(
        conversations: List<ChangeConversationStateInput>,
        read: Boolean,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> =
        conversationRepository.setInboxRead(conversations.map { ConversationStateInput(it.id, it.folderId) }, read)
            .onErrorReturn { Failure(Unexpected(cause = it)) }
            .map { result ->
                when (result) {
                    is Success -> try {
                        Success(convert(result.value, type))
                    } catch (e: Exception) {
                        // Conversion runs inside map, after onErrorReturn, so its exceptions must
                        // be caught here. They give ErrorResponse.Unexpected, not a read or unread
                        // error.
                        Failure(ErrorResponse.Unexpected(e))
                    }
                    is Failure -> Failure(result.error.toUseCaseError(read))
                }
            }

    // Only NoInternet keeps its own type; other errors tell which of the two changes failed.
    private fun CustomError.toUseCaseError(read: Boolean): ErrorResponse = when {
        this is NoInternet -> ErrorResponse.NoInternet(this)
        read -> DeleteStateError.ReadConversationError(this)
        else -> DeleteStateError.UnreadConversationError(this)
    }
}
