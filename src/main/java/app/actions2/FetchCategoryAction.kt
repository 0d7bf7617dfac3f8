/*
 * Calls get on the searched vendors view model with the selected category's thumb id and category
 * id, or with no arguments when the filter holder has no selection.
 */
package app.actions2

import app.filterbar2.CategoryFilterHolder
import app.nornevik.SearchedVendorsCardViewModel

class FetchCategoryAction(
    private val filterHolder: CategoryFilterHolder,
    private val searched: SearchedVendorsCardViewModel
) : () -> Unit {
    override fun invoke() {
        val selected = filterHolder.getSelectedCategory()
        if (selected != null) {
            val thumbId = selected.thumbId
            val categoryId = selected.categoryId
            searched.get(thumbId, categoryId)
        } else {
            searched.get()
        }
    }
}
