package app.vendorsearch.ui

import androidx.fragment.app.FragmentManager
import app.resources.R
import accessibility3.VendorSearchDialog
import net.wellavik.planner.features.vendor_search.models.SearchVendorItem
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory

/**
 * Opens the vendor search dialog for this category with the shared vendor search strings, showing
 * the still-looking section and the add section once a vendor is picked. Callbacks left null are passed through as null.
 */
fun VendorSearchCategory.showVendorSearch(
    fragmentManager: FragmentManager,
    contestText: String? = null,
    searchClickedCallback: ((String) -> Unit)? = null,
    addVendorSuccessCallback: ((String) -> Unit)? = null,
    addNewVendorCallback: ((String, String) -> Unit)? = null,
    onVendorSelected: ((SearchVendorItem) -> Unit)? = null,
) = VendorSearchDialog.Factory.create(
    this,
    R.string.vendor_search_title,
    R.string.vendor_search_subtitle,
    R.string.vendor_search_hint,
    R.string.vendor_search_action,
    showStillLookingSection = true,
    showAddSectionWhenVendorClicked = true,
    searchClickedCallback = searchClickedCallback,
    addVendorSuccessCallback = addVendorSuccessCallback,
    addNewVendorCallback = addNewVendorCallback,
    onVendorSelected = onVendorSelected,
    contestText = contestText,
).show(fragmentManager, VendorSearchDialog::class.simpleName)
