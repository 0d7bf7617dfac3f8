/*
 * Location failure kind extending ErrorResponse; NotFoundError wraps the original cause.
 */
package location

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class LocationError : ErrorResponse() {
    class NotFoundError(override val cause: Throwable) : LocationError()
}
