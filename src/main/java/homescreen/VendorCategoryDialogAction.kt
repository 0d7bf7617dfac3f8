/*
 * Handles a vendor selection by tracking the layer's click script and opening a vendor search
 * dialog built from the layer's found vendor category.
 */
package homescreen

import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.VendorInfo
import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.VendorLayer
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory
import app.res.StringIds
import accessibility3.VendorSearchDialog

class VendorCategoryDialogAction(private val layer: VendorLayer, private val fragment: HomeFragment) : Function1<VendorInfo, Unit> {
    /**
     * The vendor argument is not read; everything comes from the layer captured at construction.
     */
    override fun invoke(vendor: VendorInfo) {
        // Tracking runs only when every link from options down to the click javascript is
        // non-null.
        layer.options?.found?.trackingParams?.click?.javascript?.let { javascript ->
            fragment.analyticsUtils.trackInWebView(javascript)
        }
        // Missing vendor data falls back to id 0 and empty strings, so the dialog still opens with
        // a blank category.
        val category = VendorSearchCategory(
            layer.options?.found?.vendor?.categoryId ?: 0,
            layer.options?.found?.vendor?.categoryDescription ?: "",
            layer.options?.found?.vendor?.categoryIcon ?: "",
            layer.options?.found?.vendor?.categoryUrlTools ?: ""
        )
        // The title is passed twice, both as title and as the fifth argument.
        val dialogSubtitle = StringIds.dialogSubtitle
        val dialogTitle = StringIds.dialogTitle
        // Whether vendor search is enabled is read from the fragment's flag manager at click time,
        // not at construction.
        VendorSearchDialog.newInstance(
            category,
            dialogTitle,
            dialogSubtitle,
            StringIds.dialogAction,
            dialogTitle,
            vendorSearchEnabled = fragment.flagSystemManager.isVendorSearchEnabled()
        ).show(fragment.parentFragmentManager, VendorSearchDialog::class.java.simpleName)
    }
}
