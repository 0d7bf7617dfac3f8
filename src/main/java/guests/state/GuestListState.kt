/*
 * Guest list screen states: idle, a refresh of group items with an updateList flag, and either the
 * full or a filtered guest list.
 */
package guests.state

import app.guests.AddGuestGroup

sealed class GuestListState {
    object Idle : GuestListState()

    data class RefreshList(
        val parentItems: List<AddGuestGroup>,
        val updateList: Boolean
    ) : GuestListState()

    data class AllGuests(val guestList: List<AddGuestGroup>) : GuestListState()

    data class FilteredGuests(val guestList: List<AddGuestGroup>) : GuestListState()
}
