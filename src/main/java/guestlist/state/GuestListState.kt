/*
 * Alternative contents of the guest list: empty, a list of group header items, or a list of
 * deleted guests.
 */
package guestlist.state

import app.guestlist.banner.GuestListGroupHeaderItem
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest

sealed class GuestListState {
    object EmptyState : GuestListState()
    class GroupListState(val groupList: List<GuestListGroupHeaderItem>) : GuestListState()
    class DeletedGuestsState(val deletedGuestList: List<Guest>) : GuestListState()
}
