/*
 * Error reported when ignoring a guest fails, keeping its cause.
 */
package ignoreguest

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class IgnoreGuestError : ErrorResponse() {
    data class NotIgnored(override val cause: Throwable? = null) : IgnoreGuestError()
}
