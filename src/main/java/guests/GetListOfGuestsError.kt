package guests

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GetListOfGuestsError : ErrorResponse() {
    /**
     * The guests were not read; the cause is the repository's error.
     */
    class ThrowableError(override val cause: Throwable) : GetListOfGuestsError()
}
