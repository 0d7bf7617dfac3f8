package net.wellavik.planner.multi.guestlist.presentation.views

import app.binding4.ListItemBinding
import res.StringIds

interface AnalyticsHeaderBinder {
    // Describes the settings button with the event title for accessibility
    fun ListItemBinding.bindContentDescription(eventTitle: String) {
        // Only the settings icon gets the description, so the title is read out with that button.
        with(listItemImageAtEnd) {
            contentDescription = resources.getString(StringIds.settingsContentDescription, eventTitle)
        }
    }
}
