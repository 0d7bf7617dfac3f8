/*
 * Pairs a title with a list of items of type T.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model

import androidx.annotation.Keep

@Keep
data class EventAnalyticsSection<T>(
    val title: String,
    val itemList: List<T>
)
