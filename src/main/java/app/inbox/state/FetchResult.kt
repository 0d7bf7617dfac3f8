/*
 * Adds a not-found failure case to ErrorResponse, optionally carrying its cause.
 */
package app.inbox.state

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class FetchResult : ErrorResponse() {
    data class NotFound(
        override val cause: Throwable? = null,
    ) : FetchResult()
}
