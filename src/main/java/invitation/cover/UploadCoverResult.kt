/*
 * Error reported when uploading the invitation cover fails, keeping its cause.
 */
package invitation.cover

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UploadCoverResult : ErrorResponse() {
    data class UploadCoverFailure(override val cause: Throwable? = null) : UploadCoverResult()
}
