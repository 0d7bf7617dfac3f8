/*
 * An inbox error that wraps the service's throwable as its cause.
 */
package getinbox

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GetInboxError : ErrorResponse() {
    class InboxServiceError(override val cause: Throwable?) : GetInboxError()
}
