package inbox.payment

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * The view model raises EmptyMessage when sendMessage gets an empty string; the payment sheet
 * names the card fields that fail its check.
 */
sealed class PaymentError : ErrorResponse() {
    class EmptyMessage(override val cause: Throwable? = null) : PaymentError()
    class InvalidCardNumber(override val cause: Throwable? = null) : PaymentError()
    class InvalidExpiryDate(override val cause: Throwable? = null) : PaymentError()
    class InvalidCvc(override val cause: Throwable? = null) : PaymentError()
    class InvalidPostalCode(override val cause: Throwable? = null) : PaymentError()
    class PaymentFailed(override val cause: Throwable? = null) : PaymentError()
}
