/*
 * Sealed set of API error outcomes, each a singleton ErrorResponse, so when expressions can match
 * them exhaustively.
 */
package ui.state

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ApiError : ErrorResponse() {

    object Unauthorized2 : ApiError()
    object Forbidden : ApiError()
    object NotFound2 : ApiError()
    object ServerError : ApiError()
    object BadRequest2 : ApiError()
    object Conflict : ApiError()
    object Unknown : ApiError()
}
