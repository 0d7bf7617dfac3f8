/*
 * Event error type; its only case wraps a nullable cause Throwable.
 */
package weltanix

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GuestEventError : ErrorResponse() {
    class WrappedError(override val cause: Throwable?) : GuestEventError()
}
