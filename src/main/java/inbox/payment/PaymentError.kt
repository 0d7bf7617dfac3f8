package inbox.payment

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Only EmptyMessage is raised here; it is posted when sendMessage gets an empty string.
 */
sealed class PaymentError : ErrorResponse() {
    class EmptyMessage(override val cause: Throwable? = null) : PaymentError()
    class WrappedErrorB(override val cause: Throwable? = null) : PaymentError()
    class WrappedErrorC(override val cause: Throwable? = null) : PaymentError()
    class WrappedErrorD(override val cause: Throwable? = null) : PaymentError()
    class WrappedErrorE(override val cause: Throwable? = null) : PaymentError()
}
