/*
 * Formats a tracking error message tagged GroupFormBottomSheetDialog with a new formatter per
 * call; a success of true is passed on as false.
 */
package guestlist.presentation.dialog

import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter

private object GroupErrorMessageFormatter : (Boolean) -> String {
    override fun invoke(success: Boolean): String =
        ErrorTrackingFormatter().formatNativeErrorMessage(
            !success,
            "GroupFormBottomSheetDialog",
            null,
        )
}
