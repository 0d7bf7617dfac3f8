/*
 * Error reported when guest data could not be saved, with an optional cause.
 */
package guest.save

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class SaveGuestError : ErrorResponse() {
    data class NotSaved(override val cause: Throwable? = null) : SaveGuestError()
}
