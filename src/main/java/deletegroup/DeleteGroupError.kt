/*
 * Error type for a failed guest group delete; its one case, Cause, wraps the failure.
 */
package deletegroup

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class DeleteGroupError : ErrorResponse() {
    class Cause(override val cause: Throwable) : DeleteGroupError()
}
