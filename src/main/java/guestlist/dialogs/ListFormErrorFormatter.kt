/*
 * Builds an error-tracking message tagged with the list form dialog's name. The flag is negated
 * first, so true passes false.
 */
package guestlist.dialogs

import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter

object ListFormErrorFormatter : (Boolean) -> String {
    fun formatErrorMessage(p1: Boolean): String {
        return ErrorTrackingFormatter().formatNativeErrorMessage(
            p1.not(),
            "ListFormBottomSheetDialog",
            null
        )
    }

    override fun invoke(p1: Boolean) = formatErrorMessage(p1)
}
