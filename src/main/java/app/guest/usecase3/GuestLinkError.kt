/*
 * Defines the link-check failure type, a data class whose cause defaults to null.
 */
package app.guest.usecase3

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GuestLinkError : ErrorResponse() {
    data class NotUnlinked(override val cause: Throwable? = null) : GuestLinkError()
}
