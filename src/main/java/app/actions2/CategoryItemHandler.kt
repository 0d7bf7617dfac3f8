/*
 * Handles a tapped category by first setting it as the recommended card's selection, then calling
 * get with that category's id and title.
 */
package app.actions2

import app.filters.Category2
import pelranix.RecommendedVendorsCardViewModel

class CategoryItemHandler(private val recommended: RecommendedVendorsCardViewModel) :
    (Category2) -> Unit {
    override fun invoke(category: Category2) {
        recommended.setSelection(category)
        recommended.get(category.getId(), category.getTitle())
    }
}
