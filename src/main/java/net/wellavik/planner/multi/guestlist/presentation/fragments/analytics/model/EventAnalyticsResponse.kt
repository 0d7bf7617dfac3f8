/*
 * Gathers an event analytics result: title, icon URL, attendance counts, four titled item sections
 * and tracking data. Only the gender section is nullable, so callers must handle its absence.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model

import androidx.annotation.Keep
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking

@Keep
data class EventAnalyticsResponse(
    val title: String,
    val iconUrl: String,
    val attendanceInfo: AttendanceInfo,
    val guestStatsInfo: EventAnalyticsSection<GuestStatsItem>,
    val menuInfo: EventAnalyticsSection<MenuInfoItem>,
    val groupsInfo: EventAnalyticsSection<GroupsInfoItem>,
    val genderInfo: EventAnalyticsSection<GenderInfoItem>?,
    val trackingInfo: NativeDataTracking
)
