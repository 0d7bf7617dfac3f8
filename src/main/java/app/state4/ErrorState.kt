/*
 * Sealed error hierarchy over ErrorResponse with one singleton case, UnknownError.
 */
package app.state4

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ErrorState : ErrorResponse() {
    object UnknownError : ErrorState()
}
