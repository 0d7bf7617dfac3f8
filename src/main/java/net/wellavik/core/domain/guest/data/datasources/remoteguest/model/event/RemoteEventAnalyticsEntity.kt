/*
 * Holds an event analytics response as nullable data classes, with every field defaulting to null
 * so that absent keys leave nulls. Nested classes group attendance counts, gender and group
 * breakdowns, guest stats and menu counts, each with a title and an item list. trackingInfo stays
 * a raw Gson JsonElement, so its shape is left to the reader.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.event

import com.google.gson.JsonElement
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.common.RemoteBannerEntity
import json.JsonField

data class RemoteEventAnalyticsEntity(
    val attendanceInfo: AttendanceInfo? = null,
    val banner: RemoteBannerEntity? = null,
    val groupsInfo: GroupsInfo? = null,
    val genderInfo: GenderInfo? = null,
    val guestStatsInfo: GuestStatsInfo? = null,
    @JsonField("iconUrl", alternate = ["iconURL"])
    val iconURL: String? = null,
    val menuInfo: MenuInfo? = null,
    val title: String? = null,
    val trackingInfo: JsonElement? = null
) {

    /**
     * No link between total and attending plus declined is enforced, and each count may be null on
     * its own.
     */
    data class AttendanceInfo(
        val attending: Int? = null,
        val declined: Int? = null,
        val total: Int? = null
    )

    /**
     * Same shape as GroupsInfo, and both reuse InfoItem.
     */
    data class GenderInfo(
        @JsonField("itemList", alternate = ["items"])
        val itemList: List<InfoItem>? = null,
        val title: String? = null
    )

    data class GroupsInfo(
        @JsonField("itemList", alternate = ["items"])
        val itemList: List<InfoItem>? = null,
        val title: String? = null
    )

    data class GuestStatsInfo(
        @JsonField("itemList", alternate = ["items"])
        val itemList: List<GuestStatsInfoItem>? = null,
        val title: String? = null
    )

    data class GuestStatsInfoItem(
        @JsonField("iconUrl", alternate = ["iconURL"])
        val iconURL: String? = null,
        val title: String? = null,
        val count: Int? = null
    )

    /**
     * colorHex is kept as the unparsed string.
     */
    data class InfoItem(
        @JsonField("colorHex", alternate = ["color"])
        val colorHex: String? = null,
        val title: String? = null,
        val count: Int? = null
    )

    data class MenuInfo(
        @JsonField("itemList", alternate = ["items"])
        val itemList: List<MenuInfoItem>? = null,
        val title: String? = null
    )

    /**
     * Unlike the other items, it carries no icon or colour, only a title and a count.
     */
    data class MenuInfoItem(
        val title: String? = null,
        val count: Int? = null
    )
}
