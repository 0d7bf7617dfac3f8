/*
 * Guest-list screen states: idle, a loaded list of pending guests, or one guest selected by
 * integer id.
 */
package app.guestlist.state

import net.wellavik.planner.multi.guestlist.presentation.commons.model.PendingGuest

sealed class GuestListState {
    object GuestListIdle : GuestListState()
    class PendingGuestsLoaded(val pendingGuests: List<PendingGuest>) : GuestListState()
    class GuestSelected(val guestId: Int) : GuestListState()
}
