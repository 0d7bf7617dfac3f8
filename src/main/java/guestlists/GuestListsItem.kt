package guestlists

/**
 * A row of an event's guest lists.
 */
sealed class GuestListsItem {
    data class GuestItem(val id: Int, val name: String) : GuestListsItem()
}
