package events

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * A status message shown as a toast: its kind, colours, icon and text.
 */
data class StatusEvent(
    val type: ToastType,
    @ColorRes val backgroundColorRes: Int,
    @ColorRes val strokeColorRes: Int,
    @DrawableRes val iconRes: Int,
    val textToast: String,
    val isDismissible: Boolean = false
)

enum class ToastType {
    CUSTOM
}
