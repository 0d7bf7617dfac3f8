/*
 * Immutable record of a titled count plus an icon URL string.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model

import androidx.annotation.Keep

@Keep
data class GuestStatsItem(
    val title: String,
    val count: Int,
    val iconUrl: String
)
