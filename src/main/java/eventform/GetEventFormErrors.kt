/*
 * Holds the cause when reading an event's form fails.
 */
package eventform

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GetEventFormErrors : ErrorResponse() {
    class FormErrorResponse(override val cause: Throwable) : GetEventFormErrors()
}
