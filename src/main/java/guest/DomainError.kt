/*
 * Domain-level ErrorResponse subtype. CauseError carries the underlying Throwable as its cause.
 */
package guest

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class DomainError : ErrorResponse() {
    class CauseError(override val cause: Throwable) : DomainError()
}
