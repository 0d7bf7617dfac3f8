/*
 * An event as a guest sees it: the list, menu and table chosen for the guest, its status and
 * title, and which settings the event has.
 */
package net.wellavik.core.domain.guest.domain.entities.guestinfo

/**
 * Unlike the nullable fields, the has flags get a value when absent: no menus, no tables, but
 * lists present.
 */
data class GuestInfoEventEntity(
    val id: Int? = null,

    val selectedList: SelectedList? = null,
    val selectedMenu: SelectedMenu? = null,
    val selectedTable: SelectedTable? = null,
    val status: Int? = null,

    val title: String? = null,

    val hasMenus: Boolean = false,
    val hasTables: Boolean = false,
    val hasLists: Boolean = true
) {
    data class SelectedList(
        val id: Int? = null,
        val title: String? = null
    )

    data class SelectedMenu(
        val id: Int? = null,
        val title: String? = null
    )

    data class SelectedTable(
        val id: Int? = null,
        val name: String? = null,
        val size: Int? = null,
        val type: String? = null
    )
}
