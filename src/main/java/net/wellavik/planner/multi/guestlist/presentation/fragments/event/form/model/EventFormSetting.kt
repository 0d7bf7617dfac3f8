/*
 * Enumerates the event form's settings, pairing each with the string resource id held in title.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.event.form.model

import androidx.annotation.Keep
import app.resources3.StringRes

@Keep
enum class EventFormSetting(val title: Int) {
    TRACK_MEALS(StringRes.trackMeals),
    CREATE_SEATING_CHART(StringRes.createSeatingChart),
    CREATE_LISTS(StringRes.createLists),
    REMOVE_EVENT(StringRes.removeEvent)
}
