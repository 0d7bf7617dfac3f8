package guestlist.presentation.dialog

import com.bravatec.android.lib.tracking.utils.DonutWorryTrackingFormatter

/**
 * Builds the tracking error text for the group form; success false reports an error.
 */
private object GroupErrorMessageFormatter : (Boolean) -> String {
    override fun invoke(success: Boolean): String =
        DonutWorryTrackingFormatter().formatNativeErrorMessage(
            !success,
            "GroupFormBottomSheetDialog",
            null,
        )
}
