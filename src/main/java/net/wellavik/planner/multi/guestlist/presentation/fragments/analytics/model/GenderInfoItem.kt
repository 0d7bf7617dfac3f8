/*
 * One gender entry: a count, its title, and a hex color string.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model

import androidx.annotation.Keep

@Keep
data class GenderInfoItem(
    val count: Int,
    val title: String,
    val colorHex: String
)
