/*
 * Builds the sectioned guest list for a flexible adapter. combineGroupsAndGuests expands each
 * guest with its related guests, places them under group headers by the value guestProperty reads,
 * and appends one more header for guests whose value matches no group. setRelateds marks related
 * rows by list order, so the parent-then-relateds order from the expansion must survive filtering.
 * The two flat position helpers turn a guest or group id into an index in the flattened
 * header-plus-sub-items list. Implementers supply canShowAddGuest and canEditGuests, which are
 * read while items are built.
 */
package app.guestlist.combine

import app.guestlist.banner.GuestListGroupHeaderItem
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import app.guest.items.GuestInputItem
import app.guest.items.GuestItem
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestGroup
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestListGroup
import kotlin.reflect.KProperty1

interface GuestListCombiner {

    // Flat position of a guest, counting each group header plus its sub items before it
    fun getGuestFlatPosition(
        groups: MutableList<GuestListGroupHeaderItem>,
        guestId: Int
    ): Int {
        // Stays -1 when no group holds the guest; groupIndex then stays 0, the second loop adds
        // nothing and -1 is returned.
        var position = -1
        var groupIndex = 0
        // Scanning from the last group means the highest-index group wins if the id appears in
        // more than one.
        for (i in groups.indices.reversed()) {
            if (groups[i]?.subItems?.indexOfGuest(guestId) ?: -1 >= 0) {
                groupIndex = i
                // Example: sub item sizes [3, 2] and the guest at sub index 1 of group 1 give 1 +
                // 1 + 1 here, plus 3 below, so 6.
                position = groupIndex + 1 + (groups[i]?.subItems?.indexOfGuest(guestId) ?: -1)
                break
            }
        }
        for (i in 0 until groupIndex) {
            position += groups[i]?.subItems?.size ?: 0
        }
        return position
    }

    // Flat position of a group header, counting the headers and sub items before it
    fun getGroupFlatPosition(
        groups: MutableList<GuestListGroupHeaderItem>,
        groupId: Int
    ): Int {
        // A missing id gives -1, the loop below does nothing and -1 is returned. Example: sub item
        // sizes [3, 2] and group index 1 give 3 + 1, so 4.
        val groupIndex = groups.indexOfFirst { it?.guestListGroup?.id == groupId }
        var position = 0
        for (i in 0 until groupIndex) {
            position += groups[i]?.subItems?.size ?: 0
        }
        return position + groupIndex
    }

    /**
     * Only GuestItem entries can match; input rows are never matched but still count toward the
     * index.
     */
    private fun MutableList<out AbstractSectionableItem<*, GuestListGroupHeaderItem>>.indexOfGuest(guestId: Int) =
        indexOfFirst { (it as? GuestItem)?.guest?.id == guestId }

    fun combineGroupsAndGuests(
        groups: List<GuestListGroup>,
        guests: MutableList<Guest>,
        guestProperty: KProperty1<Guest, Int>,
        hasToShowAddGuest: Boolean = false,
        onAddClick: ((Int?) -> Unit)?,
        onGuestSaveClickInline: ((groupId: Int?, guestName: String) -> Unit)? = null,
        eventId: Int? = null
    ): MutableList<GuestListGroupHeaderItem> {
        val result = mutableListOf<GuestListGroupHeaderItem>()
        val guestListGroupsIds = groups.map { it.id }

        val guestsFromGroups = mutableListOf<Guest>()
        guests.forEach { guest ->
            val theGuestAndRelateds = mutableListOf<Guest>()
            theGuestAndRelateds.add(guest)

            theGuestAndRelateds.addAll(guest.relatedGuestList.map { relatedGuest ->
                relatedGuest.parentId = relatedGuest.parentId ?: guest.id
                relatedGuest
            })

            guestsFromGroups.addAll(theGuestAndRelateds)
        }

        // Related guests are split by their own property value, so one can land in a different
        // group than its parent; order inside each half is kept.
        val (guestsOfFoundGroup, guestsWithoutGroup) = guestsFromGroups.partition {
            guestListGroupsIds.contains(guestProperty.get(it))
        }

        val guestsByGroup = guestsOfFoundGroup.map { GuestItem(it, guestProperty.get(it), showAttendance = canEditGuests()) }
        val guestsWithoutGroupItems = guestsWithoutGroup.map { GuestItem(it, guestProperty.get(it), showAttendance = canEditGuests()) }

        guestsWithoutGroupItems.setRelateds()

        groups.forEach { group ->
            val listGuests = mutableListOf<AbstractSectionableItem<*, GuestListGroupHeaderItem>>()
            listGuests.addAll(guestsByGroup.filter { it.groupId == group.id })

            listGuests.filterIsInstance<GuestItem>().setRelateds()

            // The inline add row is added only when there is no eventId and the group is a
            // GuestGroup with canRemove true; isEmpty is true when the group has no guests.
            if (eventId == null && ((group as? GuestGroup)?.canRemove == true)) {
                listGuests.add(
                    createAddGuestItem(
                        listGuests.isNullOrEmpty(),
                        { onAddClick?.invoke(group.id) },
                        { guestName ->
                            onGuestSaveClickInline?.invoke(
                                group.id,
                                guestName
                            )
                        }
                    )
                )
            }

            // Only the first GuestItem is flagged; the add row never is.
            listGuests.filterIsInstance<GuestItem>().firstOrNull()?.isFirstItem = true

            result.add(GuestListGroupHeaderItem(group, listGuests, true))
        }

        result.addUnassignedGuestsGroup(
            guestsWithoutGroupItems,
            hasToShowAddGuest,
            onAddClick,
            onGuestSaveClickInline,
            eventId
        )

        return result
    }

    private fun createAddGuestItem(
        isEmpty: Boolean, onAdd: () -> Unit,
        onGuestSave: (String) -> Unit
    ): GuestInputItem {
        return GuestInputItem(isEmpty, onAdd, canShowAddGuest(), onGuestSave)
    }

    private fun MutableList<GuestListGroupHeaderItem>.addUnassignedGuestsGroup(
        guestsWithoutGroupItems: List<GuestItem>,
        hasToShowAddGuest: Boolean,
        onAddClick: ((Int?) -> Unit)? = null,
        onGuestSaveClickInline: ((groupId: Int?, guestName: String) -> Unit)? = null,
        eventId: Int? = null
    ) {
        // No extra header is added when every guest matched a group.
        if (guestsWithoutGroupItems.isNullOrEmpty().not()) {
            val listGuests = mutableListOf<AbstractSectionableItem<*, GuestListGroupHeaderItem>>()
            listGuests.addAll(guestsWithoutGroupItems)

            val guestGroup = GuestGroup(GuestListGroup.getNoneValue(), "", true, false)

            // The add row is left out only when eventId is non-negative and hasToShowAddGuest is
            // true, e.g. eventId 5 with true omits it while eventId -1 adds it. Its callbacks pass
            // null as the group id.
            if (eventId == null || eventId !in 0..Int.MAX_VALUE || !hasToShowAddGuest) {
                //ADD Item
                listGuests.add(
                    createAddGuestItem(
                        listGuests.isNullOrEmpty(),
                        { onAddClick?.invoke(null) },
                        { guestName -> onGuestSaveClickInline?.invoke(null, guestName) }
                    )
                )
            }

            listGuests.filterIsInstance<GuestItem>().firstOrNull()?.isFirstItem = true

            add(GuestListGroupHeaderItem(guestGroup, listGuests, true))
        }
    }

    fun canShowAddGuest(): Boolean

    /**
     * Tracks the latest guest with no parentId as the parent; each item is related only if its
     * parentId equals that parent's id, checked before the parent is updated. Example: [A id 1, B
     * parent 1, C id 3, D parent 1] marks only B, since D follows C.
     */
    private fun List<GuestItem>.setRelateds() {
        var theParent: Guest? = null
        forEach { guestItem ->
            guestItem.isRelated = if (theParent != null) {
                theParent?.id == guestItem.guest?.parentId
            } else {
                false
            }

            val guest = guestItem.guest
            if (guest != null && guest.parentId == null) {
                theParent = guest
            }
        }
    }

    fun canEditGuests() : Boolean
    fun moveGuestsToGroup(guestsToMove: List<Guest>, groupId: Int)
}
