package editlist

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class EditListError : ErrorResponse() {
    /**
     * The list was not renamed; the cause is the repository's error.
     */
    class CauseError(override val cause: Throwable) : EditListError()
}
