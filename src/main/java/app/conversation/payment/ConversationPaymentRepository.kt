/*
 * Contract for checking a payment token against a conversation, reporting success as a Boolean or
 * failure as an ErrorResponse.
 */
package app.conversation.payment

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface ConversationPaymentRepository {
    fun verifyPayment(
        conversationId: Int,
        paymentToken: String
    ): Single<Result<Boolean, ErrorResponse>>
}
