/*
 * On a category thumb tap, it requests data for that thumb and category, then scrolls the vendors
 * card back to its first position.
 */
package app.cards

import app.vendors.VendorsCardViewHolder
import pelranix.RecommendedVendorsCardViewModel

internal class CategoryThumbSelector(
    private val viewModel: RecommendedVendorsCardViewModel,
    private val holder: VendorsCardViewHolder,
) : (String, String) -> Unit {
    override fun invoke(categoryId: String, thumbId: String) {
        viewModel.get(thumbId, categoryId)
        holder.scrollToPosition(0)
    }
}
