/*
 * Retry action for the recommended vendors card that publishes a Loading state, then reloads
 * whichever category the holder has selected.
 */
package app.cards

import app.homescreen.CardState
import livedata.Event
import app.vendors.VendorsCardViewHolder
import pelranix.RecommendedVendorsCardViewModel

internal class LoadCategoryAction(
    private val viewModel: RecommendedVendorsCardViewModel,
    private val holder: VendorsCardViewHolder,
) : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        // With no selected category, this falls back to get() without arguments.
        holder.selectedCategory.let {
            if (it != null) viewModel.get(it.thumbId, it.categoryId)
            else viewModel.get()
        }
    }
}
