/*
 * Retry action for the searched vendors card that publishes a Loading state, then reloads the
 * holder's selected category.
 */
package app.cards

import app.welnelio.CategoryCardViewHolder
import app.nornevik.SearchedVendorsCardViewModel
import livedata.Event
import app.homescreen.CardState

internal class LoadCategoryFallbackAction(
    private val viewModel: SearchedVendorsCardViewModel,
    private val holder: CategoryCardViewHolder,
) : () -> Unit {
    override fun invoke() {
        viewModel.state.value = Event(CardState.Loading)
        // When no category is selected, get() is called without arguments instead of with the
        // thumb and category ids.
        holder.selectedCategory.let {
            if (it != null) viewModel.get(it.thumbId, it.categoryId)
            else viewModel.get()
        }
    }
}
