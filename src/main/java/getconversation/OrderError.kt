/*
 * An order error that carries the throwable behind it as its cause.
 */
package getconversation

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class OrderError : ErrorResponse() {
    class ThrowableError(override val cause: Throwable?) : OrderError()
}
