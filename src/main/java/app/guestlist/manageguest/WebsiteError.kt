/*
 * Defines a closed set of website failures on top of ErrorResponse. Each data subclass can carry
 * an optional underlying Throwable.
 */
package app.guestlist.manageguest

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class WebsiteError : ErrorResponse() {
    data class NotSaved(override val cause: Throwable? = null) : WebsiteError()
    data class NotDeleted(override val cause: Throwable? = null) : WebsiteError()
    data class NotUnlinked(override val cause: Throwable? = null) : WebsiteError()
    data class InfoNotFound(override val cause: Throwable? = null) : WebsiteError()
    data class Email(override val cause: Throwable? = null) : WebsiteError()
    data class Name(override val cause: Throwable? = null) : WebsiteError()
    /**
     * UnknownError is a singleton object with no cause, so every reference to it is the same
     * instance.
     */
    object UnknownError : WebsiteError()
}
