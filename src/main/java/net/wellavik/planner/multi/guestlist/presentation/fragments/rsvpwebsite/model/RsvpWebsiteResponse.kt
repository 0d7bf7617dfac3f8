/*
 * Holds a user name, an optional partner name defaulting to an empty string, and a Long wedding
 * date.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.rsvpwebsite.model

import androidx.annotation.Keep

@Keep
data class RsvpWebsiteResponse(
    val userName: String,
    val partnerName: String? = "",
    val weddingDate: Long
)
