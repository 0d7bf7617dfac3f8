/*
 * Applies a chosen vendor: shows its name in the dropdown, then sends a VendorSelected form action
 * with the name and the possibly null id to the fragment's presenter.
 */
package planner.ui

import app.form.InvitationFormAction
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown

internal class VendorNameSelectionHandler(
    private val down: GPDropDown,
    private val fragment: RsvpEditOnlineInvitationsDialogFragment,
) : (String, String?) -> Unit {
    override fun invoke(
        vendorName: String,
        vendorId: String?,
    ) {
        down.setText(vendorName)
        getPresenterOf(fragment).setForm(
            InvitationFormAction.VendorSelected(vendorName, vendorId)
        )
    }

}
