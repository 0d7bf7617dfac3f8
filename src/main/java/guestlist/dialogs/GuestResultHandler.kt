/*
 * Handles the outcome of the guest form. It records a newly created guest's id, refreshes the
 * event detail view, notifies listeners, may show a toast, and may reopen the form, in that order.
 */
package guestlist.dialogs

import app.resources3.ResourceIdsA
import app.resources3.StringRes
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType

class GuestResultHandler(
    val guestId: Int?,
    val parentId: Int?,
    val fragment: IncludedHeaderBinding,
    val groupId: Int?
) : (Boolean, Int?, Boolean, Boolean) -> Unit {
    fun handleResult(showSnackbar: Boolean, guestId2: Int?, dismiss: Boolean, openEventDetails: Boolean) {
        // A guest was created (not edited): remember its id
        if (this.guestId == null && guestId2 != null) {
            IncludedHeaderBinding.addedGuestIds(fragment).add(guestId2.toString())
        }
        // Only a new top-level guest is passed on to the refresh
        val eventId = if (parentId != null || this.guestId != null) null else guestId2
        IncludedHeaderBinding.eventDetailView(fragment).refresh(guestId = eventId)
        fragment.onGuestsUpdated?.invoke()
        // The toast is shown only when dismiss is true and the binding is non-null.
        val snackbarView = IncludedHeaderBinding.binding(fragment)?.takeIf { dismiss }?.toastContainer
        if (snackbarView != null) {
            GPToast.show(snackbarView, GPToastType.Custom(ResourceIdsA.toastIcon, ResourceIdsA.toastColor, 0), fragment.getString(StringRes.toastMessage))
        }
        // Reopening uses this handler's own parentId, guestId and groupId, not guestId2.
        if (showSnackbar) {
            IncludedHeaderBinding.reopenGuestForm(fragment, parentId, this.guestId, groupId)
        }
    }

    override fun invoke(p1: Boolean, p2: Int?, p3: Boolean, p4: Boolean) {
        handleResult(p1, p2, p3, p4)
    }
}
