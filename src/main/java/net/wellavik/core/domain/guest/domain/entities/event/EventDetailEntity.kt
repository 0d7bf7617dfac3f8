/*
 * Holds an event's detail as immutable data classes: one EventDetailEntity with lists of nested
 * Group, Guest, Lists, Menu and Table values, stored counts and a Gson JSON tree. Every property
 * has a default, so each class can be built with no arguments, with ids set to -1 and text empty.
 */
package net.wellavik.core.domain.guest.domain.entities.event

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.wellavik.core.domain.guest.domain.entities.common.BannerEntity

/**
 * totalAttending, totalDeclined and totalGuests are stored values, not counted from guestList, so
 * they need not match it.
 */
data class EventDetailEntity(
    val banner: BannerEntity? = null,
    val groupList: List<Group> = listOf(),
    val guestList: List<Guest> = listOf(),
    val iconUrl: String = "",
    val id: Int = -1,
    val listList: List<Lists> = listOf(),
    val menuList: List<Menu> = listOf(),
    val solviLia: PendingGuests = PendingGuests(),
    val tableList: List<Table> = listOf(),
    val title: String = "",
    val totalAttending: Int = 0,
    val totalDeclined: Int = 0,
    val totalGuests: Int = 0,
    val numberOfNotAddedGuests: Int = 0,
    val shareUrl: String = "",
    val trackingInfo: JsonElement = JsonObject()
) {
    data class CustomTableType(
        val id: Int = -1,
        val title: String = ""
    )

    data class Group(
        val canEdit: Boolean = false,
        val id: Int = -1,
        val name: String = ""
    )

    /**
     * A guest refers to its group, list, menu and table only by id, using -1 when unset;
     * relatedGuestList nests further Guest values, and parentId stays null unless given.
     */
    data class Guest(
        val id: Int = -1,
        val groupId: Int = -1,
        val listId: Int = -1,
        val menuId: Int = -1,
        val tableId: Int = -1,
        val lastName: String = "",
        val name: String = "",
        val relatedGuestList: List<Guest> = listOf(),
        val status: Int = -1,
        val parentId: Int? = null
    )

    data class Lists(
        val id: Int = -1,
        val name: String = ""
    )

    data class Menu(
        val id: Int = -1,
        val name: String = ""
    )

    data class PendingGuests(
        val pendingNumber: Int = 0,
        val title: String = ""
    )

    data class Table(
        val customType: CustomTableType = CustomTableType(),
        val id: Int = -1,
        val name: String = "",
        val size: Int = 0,
        val type: String = ""
    )
}
