/*
 * Handles a tapped searched-vendor category: selects it on the view model, reports its
 * click-tracking url if one exists, then calls get with its thumb id and category id.
 */
package app.actions2

import app.nornevik.SearchedVendorsCardViewModel
import app.search.vendor.SearchedVendorCategoryEntity

class CategorySelectHandler(
    private val searched: SearchedVendorsCardViewModel,
    private val adapter: HomeScreenAdapter
) : (SearchedVendorCategoryEntity) -> Unit {
    override fun invoke(category: SearchedVendorCategoryEntity) {
        searched.selectCategory(category)
        category.trackingParams?.clickData?.url?.let { adapter.analyticsUtils.trackInWebView(it) }
        searched.get(category.thumbId, category.categoryId)
    }
}
