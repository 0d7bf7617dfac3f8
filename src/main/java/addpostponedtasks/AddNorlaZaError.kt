package addpostponedtasks

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Adding the postponed ("NorlaZa") tasks to the checklist failed.
 */
sealed class AddNorlaZaError : ErrorResponse() {
    data class NotFoundError(override val cause: Throwable? = null) : AddNorlaZaError()
}
