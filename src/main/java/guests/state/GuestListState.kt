package guests.state

import app.guests.GuestGroup2

/**
 * Idle holds no data; the other states carry the groups to show.
 */
sealed class GuestListState {
    object Idle : GuestListState()

    data class RefreshList(
        val parentItems: List<GuestGroup2>,
        val updateList: Boolean
    ) : GuestListState()

    data class AllGuests(val guestList: List<GuestGroup2>) : GuestListState()

    data class FilteredGuests(val guestList: List<GuestGroup2>) : GuestListState()
}
