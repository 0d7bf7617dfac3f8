/*
 * Reacts to a guest picked in the picker dialog. It dismisses the dialog, finds the id among the
 * related guests, and opens the guest form with that guest's parent id.
 */
package guestlist.dialogs

import app.picker.search.PickerDialog
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest

class ParentGuestSelectionHandler(
    val dialog: PickerDialog,
    val guests: List<Guest>,
    val fragment: IncludedHeaderBinding
) : (Int) -> Unit {
    fun invoke2(guestId: Int) {
        dialog.dismiss()
        val relatedGuests = ArrayList<Guest>()
        for (e in guests) {
            relatedGuests.addAll(e.relatedGuestList)
        }
        // Only related guests are searched, not the top-level ones. If none matches, parentId is
        // null.
        val parentId = relatedGuests.firstOrNull { it.id == guestId }?.parentId
        IncludedHeaderBinding.openGuestForm(fragment, parentId, guestId)
    }

    override fun invoke(p1: Int) = invoke2(p1)
}
