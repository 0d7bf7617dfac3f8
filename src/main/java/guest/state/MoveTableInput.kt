/*
 * Groups an event's guest entries, each with a nullable table id and selection flag, with that
 * event's tables.
 */
package guest.state

import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable

class MoveTableInput(
    val eventId: Int,
    val guestList: List<GuestEntry>,
    val tableList: List<GuestTable>,
) {
    class GuestEntry(
        val id: Int,
        val tableId: Int?,
        val selected: Boolean
    )
}
