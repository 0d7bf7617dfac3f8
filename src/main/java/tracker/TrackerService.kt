/*
 * Sends a message to a conversation and returns the outcome as a Result, so callers never receive
 * an error from the Single itself. The input is copied field by field into a MessageInput. Any
 * thrown error is turned into a Failure first, so the following map handles it too. That map
 * converts a Success to the requested type and translates the error of a Failure.
 */
package tracker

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
import net.wellavik.core.core_domain_messages.domain.inputs.MessageInput
import net.wellavik.core.core_domain_messages.usecases.sendmessage.SendMessageInput
import sendmessage.TrackerError

class TrackerService(
    private val conversationRepository: ConversationRepository
) : TrackerStore, Converter {

    override fun <T : Any> sendMessage(input: SendMessageInput, orderClass: KClass<T>): Single<Result<T, ErrorResponse>> =
        conversationRepository.sendMessage(
            MessageInput(input.conversationId, input.body, input.attachmentIdList, input.trafficProviderData),
            null
        )
            .onErrorReturn { Failure(Unexpected(cause = it)) }
            .map { result ->
                when (result) {
                    is Success -> try {
                        // If the stored message cannot be converted, the result becomes an
                        // Unexpected failure instead of an error of the Single.
                        Success(convert(result.value, orderClass))
                    } catch (e: Exception) {
                        Failure(ErrorResponse.Unexpected(e))
                    }
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }

    /**
     * NoInternet keeps its own response type; every other error, Unexpected included, is wrapped
     * as TrackerError.CauseError.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        if (this is NoInternet) ErrorResponse.NoInternet(this) else TrackerError.CauseError(this)
}
