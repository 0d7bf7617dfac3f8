/*
 * Opens the selected category's url in a web view, falling back to the vendor entity's action url
 * when nothing is selected or that url is null; if both are null, nothing opens.
 */
package app.actions2

import app.filterbar2.CategoryFilterHolder
import app.search.vendor.SearchedVendorEntity

class CategoryFallbackTracker(
    private val filterHolder: CategoryFilterHolder,
    private val entity: SearchedVendorEntity?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        val selected = filterHolder.getSelectedCategory()
        val url = selected?.categoryUrl ?: entity?.actionUrl
        url?.let { adapter.openWebView(it) }
    }
}
