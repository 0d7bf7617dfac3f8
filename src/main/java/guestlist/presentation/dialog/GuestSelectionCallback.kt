/*
 * Reacts to one selection result against the owning fragment: it records a group code, refreshes
 * the view's selection, may show a capacity toast, and then applies the selection if it was
 * confirmed.
 */
package guestlist.presentation.dialog

import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import app.resources3.ResourceIds
import app.resources3.StringRes

private class GuestSelectionCallback(
    private val guestId: Int?,
    private val parentId: Int?,
    private val fragment: GuestListDialogFragment,
    private val groupId: Int?,
) : (Boolean, Int?, Boolean, Boolean) -> Unit {
    override fun invoke(
        confirmed: Boolean,
        groupCode: Int?,
        isListCapacityReached: Boolean,
        hasInviteOrRsvpError: Boolean,
    ) {
        if (guestId == null && groupCode != null) {
            fragment.selectedGuestIds.add(groupCode.toString())
        }
        // Example: with parentId and guestId both null and groupCode 7, the selection is 7; if
        // either id is set, it becomes null.
        val selection = if (parentId != null || guestId != null) null else groupCode

        fragment.eventDetailView.updateSelection(
            guestSelected = selection,
        )
        // With no binding there is no toast, even when capacity is reached.
        fragment.binding?.takeIf { isListCapacityReached }?.apply {
            GPToast.show(
                toastContainer,
                GPToastType.Custom(
                    ResourceIds.capacityToastPrimary,
                    ResourceIds.capacityToastSecondary,
                    0,
                ),
                fragment.getString(StringRes.capacityReachedMessage),
            )
        }
        // Runs after the view update and the toast, and only on confirmation.
        if (confirmed) {
            fragment.applySelection(parentId, guestId, groupId, hasInviteOrRsvpError)
        }
    }
}
