/*
 * Holds one event's analytics as immutable nested value types: attendance counts and titled,
 * counted item lists for groups, guest stats, gender and menu, plus a banner, icon, title and raw
 * tracking JSON. Every field has a default, so each level can be built empty.
 */
package net.wellavik.core.domain.guest.domain.entities.event

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.wellavik.core.domain.guest.domain.entities.common.BannerEntity

data class EventAnalyticsEntity(
    val attendanceInfo: AttendanceInfo = AttendanceInfo(),
    val banner: BannerEntity = BannerEntity(),
    val groupsInfo: GroupsInfo = GroupsInfo(),
    val guestStatsInfo: GuestStatsInfo = GuestStatsInfo(),
    val genderInfo: GuestGenderInfo? = GuestGenderInfo(),
    val iconUrl: String = "",
    val menuInfo: MenuInfo = MenuInfo(),
    val title: String = "",
    val trackingInfo: JsonElement = JsonObject()
) {
    /**
     * total is stored, not derived, and nothing here ties it to attending plus declined.
     */
    data class AttendanceInfo(
        val attending: Int = 0,
        val declined: Int = 0,
        val total: Int = 0
    )

    data class GenderInfoItem(
        val colorHex: String = "",
        val title: String = "",
        val count: Int = 0
    )

    data class GroupsInfo(
        val itemList: List<GroupsInfoItem> = emptyList(),
        val title: String = ""
    )

    /**
     * Has the same fields as GenderInfoItem but is a distinct type, so data-class equality never
     * matches across the two.
     */
    data class GroupsInfoItem(
        val colorHex: String = "",
        val title: String = "",
        val count: Int = 0
    )

    data class GuestGenderInfo(
        val itemList: List<GenderInfoItem> = emptyList(),
        val title: String = ""
    )

    data class GuestStatsInfo(
        val itemList: List<GuestStatsInfoItem> = emptyList(),
        val title: String = ""
    )

    data class GuestStatsInfoItem(
        val iconUrl: String = "",
        val title: String = "",
        val count: Int = 0
    )

    data class MenuInfo(
        val itemList: List<MenuInfoItem> = emptyList(),
        val title: String = ""
    )

    data class MenuInfoItem(
        val title: String = "",
        val count: Int = 0
    )
}
