/*
 * Repository error type; NotFound optionally carries the underlying cause.
 */
package result

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class RepositoryError : ErrorResponse() {
    data class NotFound(override val cause: Throwable? = null) : RepositoryError()
}
