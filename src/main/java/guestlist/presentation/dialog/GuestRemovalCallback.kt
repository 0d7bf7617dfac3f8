package guestlist.presentation.dialog

import app.picker.search.PickerDialog
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest

/**
 * Handles a guest picked from the picker and navigates to that guest.
 */
private class GuestRemovalCallback(
    private val picker: PickerDialog,
    private val guests: List<Guest>,
    private val fragment: GuestListDialogFragment,
) : (Int) -> Unit {
    override fun invoke(guestId: Int) {
        // The picker is closed before navigating.
        picker.dismiss()
        val allGuests = mutableListOf<Guest>()
        // Only related guests are searched, so a top-level guest id yields a null parent.
        guests.forEach { guest ->
            allGuests.addAll(guest.relatedGuestList)
        }
        // The picked id belongs to a related guest; look up its parent among all related guests
        val parentGuestId = allGuests.find { it.id == guestId }?.parentId
        fragment.navigateToGuests(parentGuestId, guestId)
    }
}
