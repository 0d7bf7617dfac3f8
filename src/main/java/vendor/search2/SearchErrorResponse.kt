/*
 * Sealed error family for vendor search; NotAdded may carry an underlying cause.
 */
package vendor.search2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class SearchErrorResponse : ErrorResponse() {
    data class NotAdded(override val cause: Throwable? = null) : SearchErrorResponse()
}
