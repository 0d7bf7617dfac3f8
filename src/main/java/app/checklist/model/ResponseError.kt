/*
 * Closed set of error results, a network failure or a server failure, each a singleton.
 */
package app.checklist.model

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ResponseError : ErrorResponse() {

    object NetworkError : ResponseError()

    object ServerError : ResponseError()
}
