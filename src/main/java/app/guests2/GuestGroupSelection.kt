/*
 * Computes the groups offered for the selected guests by adjusting the given list once, at
 * construction.
 */
package app.guests2

import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestGroup

class GuestGroupSelection(val selectedGuestList: List<Guest>, groupList: List<GuestGroup>, unassignedGroupName: String) {
    var groups = groupList
        private set
    init {
        val groupIds = selectedGuestList.map { it.groupId }.toSet()
        // singleOrNull is null for zero or several ids, so the id-0 group is added unless every
        // guest has id -1.
        if (groupIds.singleOrNull() != -1) {
            val unassignedGroup = GuestGroup(0, unassignedGroupName, false, false)
            groups = groups.plus(unassignedGroup)
        }
        // If all guests are in group 0, the added group is removed again here.
        if (groupIds.size == 1) {
            // Drop the group the selected guests already belong to
            groups = groups.filter { it.id != groupIds.first() }
        }
    }
}
