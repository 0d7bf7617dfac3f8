/*
 * Defines the error kinds an event form reports, which are invalid name, failed save and failed
 * removal, each with an optional cause.
 */
package app.eventform

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class EventFormError : ErrorResponse() {
    data class InvalidEventName(override val cause: Throwable? = null) : EventFormError()
    data class EventNotSaved(override val cause: Throwable? = null) : EventFormError()
    data class EventNotRemoved(override val cause: Throwable? = null) : EventFormError()
}
