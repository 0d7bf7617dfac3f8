package app.vendorsearch.ui

import androidx.fragment.app.FragmentManager
import app.resources.R
import app.vendorsearch.dialog.VendorSearchDialog
import net.wellavik.planner.features.vendor_search.models.SearchVendorItem
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory

/**
 * Opens the vendor search dialog for this category with the shared vendor search strings, showing
 * only the count and the title. Callbacks left null are passed through as null.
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
    showOnlyCount = true,
    showTitle = true,
    searchClicked = searchClickedCallback,
    addVendorSuccess = addVendorSuccessCallback,
    addNewVendor = addNewVendorCallback,
    onVendorSelected = onVendorSelected,
    contestText = contestText,
).show(fragmentManager, VendorSearchDialog::class.simpleName)
