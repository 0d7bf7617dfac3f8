/*
 * Handles a vendor picked in the search dialog by dismissing the dialog first and then passing the
 * item's name and company id to the callback.
 */
package planner.ui

import accessibility3.VendorSearchDialog
import net.wellavik.planner.features.vendor_search.models.SearchVendorItem

internal class VendorSelectionHandler(private val dialog: VendorSearchDialog, private val onVendorChosen: (String, String?)->Unit) : (SearchVendorItem) -> Unit {

    fun onVendorSelected(vendorItem: SearchVendorItem) {
        dialog.dismiss()
        onVendorChosen(vendorItem.name, vendorItem.companyId)
    }

    override fun invoke(p1: SearchVendorItem) = onVendorSelected(p1)

}
