package deletenote

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * A task's note could not be removed.
 */
sealed class DeleteNoteError : ErrorResponse() {
    data class NotDeleted(override val cause: Throwable? = null) : DeleteNoteError()
}
