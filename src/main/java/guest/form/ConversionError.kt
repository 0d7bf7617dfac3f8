/*
 * Error with a ConversionFailure case wrapping the causing Throwable or error.
 */
package guest.form

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ConversionError : ErrorResponse() {
    class ConversionFailure(override val cause: Throwable?) : ConversionError()
}
