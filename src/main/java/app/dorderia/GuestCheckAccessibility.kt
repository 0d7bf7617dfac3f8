/*
 * Interface with default extension functions that a guest-list holder mixes in to set spoken
 * descriptions. It provides a generic select action, a check box that announces the state a click
 * would produce, and a guest name that can carry the response status.
 */
package app.dorderia

import android.view.View
import android.widget.TextView
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import guests.R
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.ui.views.check.SquareCheckView

interface GuestCheckAccessibility {

    fun View.setDefaultAccessibility() {
        changeAccessibilityInfo(resources.getString(R.string.select))
    }

    fun SquareCheckView.setCheckAccessibility(checkableEnabled: Boolean) {
        // Describes the action a click would perform, so the current state is inverted
        changeAccessibilityInfo(contentDescriptionProvider = {
            when {
                // When checkableEnabled is false, the same fixed label is read whatever the checked
                // state.
                !checkableEnabled -> resources.getString(R.string.marcado)
                // Views without their own descriptions fall back to the shared resource strings.
                isChecked() -> uncheckedContentDescription ?: resources.getString(R.string.desmarcado)
                else -> checkedContentDescription ?: resources.getString(R.string.filter_selected)
            }
        })
    }

    fun TextView.setGuestAccessibility(
        guest: Guest?,
        isCheckLeft: Boolean
    ) {
        // Status is only spoken when isCheckLeft is true. A null guest or an unlisted status adds
        // an empty string.
        val status = if (isCheckLeft) {
            when (guest?.status) {
                Guest.Status.PENDING -> resources.getString(R.string.talking_guest_waiting)
                Guest.Status.ATTENDING -> resources.getString(R.string.talking_guest_coming)
                Guest.Status.DECLINED -> resources.getString(R.string.talking_guest_not_coming)
                else -> ""
            }
        } else ""

        // For text "Ana" with PENDING, this gives head + " Ana " + waiting. With an empty status
        // the description ends in a space.
        val nameText =
            resources.getString(R.string.talking_guest_head) + " " +
                text + " " +
                status

        contentDescription = nameText
    }
}
