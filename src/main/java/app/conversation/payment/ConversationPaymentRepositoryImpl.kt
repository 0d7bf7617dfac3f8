/*
 * Verifies a payment by sending its token through the conversation repository, then reshapes that
 * call's outcome into a Boolean success or an ErrorResponse failure.
 */
package app.conversation.payment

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

class ConversationPaymentRepositoryImpl(
    val conversationRepository: ConversationRepository
): ConversationPaymentRepository, Converter {
    override fun verifyPayment(conversationId: Int, paymentToken: String):
            Single<Result<Boolean, ErrorResponse>> {


        // onErrorReturn comes before map, so an error such as an IOException from sendPaymentToken
        // first becomes Failure(Unexpected) and then leaves as Failure(ErrorResponse.Unexpected),
        // a value rather than a stream error.
        return conversationRepository
            .sendPaymentToken(conversationId, paymentToken)
            .onErrorReturn {
                Failure(Unexpected(cause = it))
            }.map { result ->
                when (result) {
                    is Failure -> Failure(result.error.toErrorResponse())
                    is Success -> Success(true)
                }
            }


    }

    private fun CustomError.toErrorResponse(): ErrorResponse = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
