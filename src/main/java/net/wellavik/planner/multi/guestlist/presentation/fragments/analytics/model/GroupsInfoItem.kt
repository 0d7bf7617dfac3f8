/*
 * Immutable record pairing a title and count with a hex colour string.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model

import androidx.annotation.Keep

@Keep
data class GroupsInfoItem(
    val count: Int,
    val title: String,
    val colorHex: String
)
