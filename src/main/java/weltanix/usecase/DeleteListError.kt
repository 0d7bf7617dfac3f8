/*
 * Error type for deleting a list; its only subtype wraps the failure that caused it.
 */
package weltanix.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class DeleteListError : ErrorResponse() {
    class WrappedError(override val cause: Throwable) : DeleteListError()
}
