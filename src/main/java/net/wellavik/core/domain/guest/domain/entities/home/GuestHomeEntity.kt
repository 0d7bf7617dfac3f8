/*
 * Immutable data holding guest totals, events, groups, guests, tables, lists, menus, pending-guest
 * info, an onboarding flag, a share URL and tracking JSON. Every property has a default, so each
 * class builds empty with no arguments.
 */
package net.wellavik.core.domain.guest.domain.entities.home

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.wellavik.core.domain.guest.domain.entities.common.BannerEntity

/**
 * The three totals are stored as given, not computed from guestList, so they can differ from its
 * size; trackingInfo gets a fresh empty JsonObject per instance.
 */
data class GuestHomeEntity(
    val banner: BannerEntity? = null,
    val iconUrl: String = "",
    val totalGuests: Int = 0,
    val totalAttending: Int = 0,
    val totalDeclined: Int = 0,
    val eventList: List<Event> = emptyList(),
    val groupList: List<Group> = emptyList(),
    val guestList: List<Guest> = emptyList(),
    val tableList: List<Table> = emptyList(),
    val list: List<Lists> = emptyList(),
    val menuList: List<Menu> = emptyList(),
    val solviLia: PendingGuests = PendingGuests(),
    val showOnboarding: Boolean = false,
    val shareUrl: String = "",
    val trackingInfo: JsonElement = JsonObject()
){
    data class Event(
        val iconUrl: String = "",
        val id: Int = -1,
        val subtitle: String = "",
        val title: String = ""
    )
    data class Group(
        val canEdit: Boolean = false,
        val canRemove: Boolean = false,
        val id: Int = -1,
        val name: String = ""
    )
    /**
     * Guests reference groups, lists, menus and tables only by Int id, defaulting to -1;
     * relatedGuestList nests further Guest values, so guests can form a tree.
     */
    data class Guest(
        val id: Int = -1,
        val groupId: Int = -1,
        val listId: Int = -1,
        val menuId: Int = -1,
        val tableId: Int = -1,
        val lastName: String = "",
        val name: String = "",
        val relatedGuestList: List<Guest> = emptyList(),
        val status: Int = -1,
        val parentId: Int? = null,
    )
    data class Lists(
        val id: Int = -1,
        val title: String = ""
    )
    data class Menu(
        val id: Int = -1,
        val name: String = ""
    )
    data class PendingGuests(
        val pendingNumber: Int = 0,
        val title: String = ""
    )
    /**
     * customType always holds a value, defaulting to id -1 and an empty title.
     */
    data class Table(
        val customType: CustomTableType = CustomTableType(),
        val id: Int = -1,
        val name: String = "",
        val size: Int = 0,
        val type: String = ""
    )
    data class CustomTableType(
        val id: Int = -1,
        val title: String = ""
    )
}
