package app.conversation.payment

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

/**
 * Payment verification reports failures as ErrorResponse rather than CustomError, so callers can
 * tell no-internet apart.
 */
interface ConversationPaymentRepository {
    fun verifyPayment(
        conversationId: Int,
        paymentToken: String
    ): t_2<Result<Boolean, ErrorResponse>>
}
