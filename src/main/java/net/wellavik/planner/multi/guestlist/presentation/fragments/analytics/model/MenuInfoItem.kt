/*
 * Immutable record pairing a title with a count, compared by value.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model

import androidx.annotation.Keep

@Keep
data class MenuInfoItem(
    val title: String,
    val count: Int
)
