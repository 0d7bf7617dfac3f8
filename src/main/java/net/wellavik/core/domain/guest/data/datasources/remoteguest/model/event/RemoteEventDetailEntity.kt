/*
 * Describes one event's detail payload as nested Kotlin data classes that the Gson-based JSON code
 * fills in. Every property is nullable with a null default, so readers must handle a missing value
 * anywhere. Guests refer to the groups, lists, menus and tables only through plain Int ids.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.event

import com.google.gson.JsonElement
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.common.RemoteBannerEntity
import json.JsonField

data class RemoteEventDetailEntity(
    val banner: RemoteBannerEntity? = null,
    @JsonField(alternate = ["groups"], value = "groupList")
    val groups: List<Group>? = null,
    @JsonField(alternate = ["guests"], value = "guestList")
    val guests: List<Guest>? = null,
    @JsonField(alternate = ["iconURL"], value = "iconUrl")
    val iconURL: String? = null,
    val id: Int? = null,
    @JsonField(alternate = ["lists"], value = "listList")
    val lists: List<Lists>? = null,
    @JsonField(alternate = ["menus"], value = "menuList")
    val menus: List<Menu>? = null,
    val solviLia: PendingGuests? = null,
    @JsonField(alternate = ["tables"], value = "tableList")
    val tables: List<Table>? = null,
    val title: String? = null,
    val totalAttending: Int? = null,
    val totalDeclined: Int? = null,
    val totalGuests: Int? = null,
    val numberOfNotAddedGuests: Int? = null,
    val shareUrl: String? = null,
    val trackingInfo: JsonElement? = null
) {
    data class CustomTableType(
        val id: Int? = null,
        val title: String? = null
    )

    data class Group(
        val canEdit: Boolean? = null,
        val id: Int? = null,
        val name: String? = null
    )

    /**
     * relatedGuests reuses Guest, so guests can nest to any depth. Nothing here checks that
     * idGroup, idList, idMenu or idTable match an entry in the parent's lists.
     */
    data class Guest(
        val id: Int? = null,
        @JsonField(alternate = ["idGroup"], value = "groupId")
        val idGroup: Int? = null,
        @JsonField(alternate = ["idList"], value = "listId")
        val idList: Int? = null,
        @JsonField(alternate = ["idMenu"], value = "menuId")
        val idMenu: Int? = null,
        @JsonField(alternate = ["idTable"], value = "tableId")
        val idTable: Int? = null,
        val lastName: String? = null,
        val name: String? = null,
        @JsonField(alternate = ["relatedGuests"], value = "relatedGuestList")
        val relatedGuests: List<Guest>? = null,
        val status: Int? = null,
        val parentId: Int? = null
    )

    /**
     * Unlike most annotated fields here, the property name matches the annotation value "name",
     * and "title" is only the alternate; Menu follows the same pattern.
     */
    data class Lists(
        val id: Int? = null,
        @JsonField(alternate = ["title"], value = "name")
        val name: String? = null
    )

    data class Menu(
        val id: Int? = null,
        @JsonField(alternate = ["title"], value = "name")
        val name: String? = null
    )

    data class PendingGuests(
        val pendingNumber: Int? = null,
        val title: String? = null
    )

    /**
     * A table carries both a free-form type string and an optional nested CustomTableType object.
     */
    data class Table(
        val customType: CustomTableType? = null,
        val id: Int? = null,
        val name: String? = null,
        val size: Int? = null,
        val type: String? = null
    )
}
