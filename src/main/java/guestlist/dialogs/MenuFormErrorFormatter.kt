/*
 * Builds an error-tracking message tagged with the menu form dialog's name. The flag is negated
 * first, so false passes true.
 */
package guestlist.dialogs

import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter

object MenuFormErrorFormatter : (Boolean) -> String {
    fun formatErrorMessage(p1: Boolean): String {
        return ErrorTrackingFormatter().formatNativeErrorMessage(
            p1.not(),
            "MenuFormBottomSheetDialog",
            null
        )
    }

    override fun invoke(p1: Boolean) = formatErrorMessage(p1)
}
