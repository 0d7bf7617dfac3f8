/*
 * Names the ways loading, creating or updating a task form can fail, and each subtype can carry an
 * optional underlying cause.
 */
package managetask.result

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ManageTaskError : ErrorResponse() {
    data class FormDataNotFound(override val cause: Throwable? = null) : ManageTaskError()
    data class NotCreated(override val cause: Throwable? = null) : ManageTaskError()
    data class NotUpdated(override val cause: Throwable? = null) : ManageTaskError()
}
