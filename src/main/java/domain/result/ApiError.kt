/*
 * Error cases for API results, usable wherever an ErrorResponse is expected.
 */
package domain.result

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ApiError : ErrorResponse() {
    object UnknownError : ApiError()
    object EmptyError : ApiError()
}
