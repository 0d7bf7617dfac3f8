package menumodel

/**
 * A row of an event's menus.
 */
sealed class GuestMenuListItem {
    data class GuestMenuItem(val id: Int, val name: String) : GuestMenuListItem()
}
