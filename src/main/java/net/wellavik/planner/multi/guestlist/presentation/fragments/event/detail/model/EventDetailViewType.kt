/*
 * Lists the views the event detail screen can switch between, each paired with the string resource
 * for its label.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model

import androidx.annotation.Keep
import app.resources3.StringRes

@Keep
enum class EventDetailViewType(val stringResId: Int) {
    GROUPS(StringRes.groups),
    ATTENDANCE(StringRes.attendance),
    MENU(StringRes.menu),
    SEATING_CHART(StringRes.seatingChart),
    LISTS(StringRes.lists)
}
