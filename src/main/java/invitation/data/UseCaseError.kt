/*
 * Use-case-level error responses; NotFound can carry the underlying cause.
 */
package invitation.data

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    data class NotFound(override val cause: Throwable? = null) : UseCaseError()
}
