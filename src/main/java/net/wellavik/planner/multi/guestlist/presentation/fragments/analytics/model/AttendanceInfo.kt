/*
 * Holds attendance counts: a total plus attending and declined figures.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model

import androidx.annotation.Keep

@Keep
data class AttendanceInfo(
    val total: Int,
    val attending: Int,
    val declined: Int
)
