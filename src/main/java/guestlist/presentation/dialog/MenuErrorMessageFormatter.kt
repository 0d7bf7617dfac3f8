/*
 * Formats a tracking error message tagged MenuFormBottomSheetDialog with a new formatter per call;
 * a success of false is passed on as true.
 */
package guestlist.presentation.dialog

import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter

private object MenuErrorMessageFormatter : (Boolean) -> String {
    override fun invoke(success: Boolean): String =
        ErrorTrackingFormatter().formatNativeErrorMessage(
            !success,
            "MenuFormBottomSheetDialog",
            null,
        )
}
