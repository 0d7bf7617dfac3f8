/*
 * Immutable header values; the three counts are stored as given, never checked against each other.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model

import androidx.annotation.Keep

@Keep
data class EventDetailHeader(
    val iconUrl: String,
    val title: String,
    val guestCount: Int,
    val attendingGuestCount: Int,
    val declinedGuestCount: Int,
)
