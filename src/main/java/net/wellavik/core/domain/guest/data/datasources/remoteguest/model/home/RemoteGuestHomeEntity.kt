/*
 * Data model for the JSON body of the guest home screen. It is built around Gson's JsonElement,
 * with nested types for events, groups, guests, lists, menus, pending guests and tables. Many
 * properties carry a JsonField annotation that gives a primary key and an alternate key.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.home

import com.google.gson.JsonElement
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.common.RemoteBannerEntity
import json.JsonField

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves null.
 * Callers must null-check even the totals, which are Int? rather than zero. trackingInfo is kept
 * as a raw Gson JsonElement tree rather than a typed object.
 */
data class RemoteGuestHomeEntity(
    val banner: RemoteBannerEntity? = null,
    @JsonField(value = "eventList", alternate = ["events"]) val events: List<Event>? = null,
    @JsonField(value = "groupList", alternate = ["groups"]) val groups: List<Group>? = null,
    @JsonField(value = "guestList", alternate = ["guests"]) val guests: List<Guest>? = null,
    @JsonField(value = "list", alternate = ["lists"]) val lists: List<GuestList>? = null,
    @JsonField(value = "menuList", alternate = ["menus"]) val menus: List<Menu>? = null,
    val solviLia: PendingGuests? = null,
    val showOnboarding: Boolean? = null,
    val iconUrl: String? = null,
    val totalGuests: Int? = null,
    val totalAttending: Int? = null,
    val totalDeclined: Int? = null,
    @JsonField(value = "tableList", alternate = ["tables"]) val tableList: List<Table>? = null,
    val shareUrl: String? = null,
    val trackingInfo: JsonElement? = null,
) {
    /**
     * Only referenced from Table.customType.
     */
    data class CustomTableType(
        val id: Int? = null,
        val title: String? = null,
    )

    data class Event(
        @JsonField(value = "iconUrl", alternate = ["iconURL"]) val iconURL: String? = null,
        val id: Int? = null,
        val subtitle: String? = null,
        val title: String? = null,
    )

    data class Group(
        val canEdit: Boolean? = null,
        val canRemove: Boolean? = null,
        val id: Int? = null,
        val name: String? = null,
    )

    /**
     * Links to groups, lists, menus and tables are plain Int ids, not nested objects.
     * relatedGuests reuses Guest itself, so a guest can contain guests to any depth.
     */
    data class Guest(
        val id: Int? = null,
        @JsonField(value = "groupId", alternate = ["idGroup"]) val idGroup: Int? = null,
        @JsonField(value = "listId", alternate = ["idList"]) val idList: Int? = null,
        @JsonField(value = "menuId", alternate = ["idMenu"]) val idMenu: Int? = null,
        @JsonField(value = "tableId", alternate = ["idTable"]) val idTable: Int? = null,
        val lastName: String? = null,
        val name: String? = null,
        @JsonField(value = "relatedGuestList", alternate = ["relatedGuests"]) val relatedGuests: List<Guest>? = null,
        val status: Int? = null,
        val parentId: Int? = null,
    )

    data class GuestList(
        val id: Int? = null,
        val title: String? = null,
    )

    /**
     * The Kotlin property is title, but its JsonField primary key is "name", with "title" as the
     * alternate.
     */
    data class Menu(
        val id: Int? = null,
        @JsonField(value = "name", alternate = ["title"]) val title: String? = null,
    )

    data class PendingGuests(
        val pendingNumber: Int? = null,
        val title: String? = null,
    )

    /**
     * type is a free String, held separately from the structured customType.
     */
    data class Table(
        val customType: CustomTableType? = null,
        val id: Int? = null,
        val name: String? = null,
        val size: Int? = null,
        val type: String? = null,
    )
}
