package app.timeline.items

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * One subtype for each failing operation, each carrying its underlying cause. CancelError and the
 * file, contact and generic errors may omit the cause, which then defaults to null.
 */
sealed class ViewModelError : ErrorResponse() {
    class SendError(override val cause: Throwable?) : ViewModelError()
    class ReceiveError(override val cause: Throwable?) : ViewModelError()
    class DeleteError(override val cause: Throwable?) : ViewModelError()
    class UploadError(override val cause: Throwable?) : ViewModelError()
    class DownloadError(override val cause: Throwable?) : ViewModelError()
    class SyncError(override val cause: Throwable?) : ViewModelError()
    class CancelError(override val cause: Throwable? = null) : ViewModelError()
    class UnknownError(override val cause: Throwable?) : ViewModelError()
    class GenericError(override val cause: Throwable? = null) : ViewModelError()
    class FileTooBig(override val cause: Throwable? = null) : ViewModelError()
    class TooManyFiles(override val cause: Throwable? = null) : ViewModelError()
    class FileTypeNotAllowed(override val cause: Throwable? = null) : ViewModelError()
    class ContactWarning(override val cause: Throwable? = null) : ViewModelError()
}
