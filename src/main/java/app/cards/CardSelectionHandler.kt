/*
 * Binds one FilterState into a vendors card holder and wires four callbacks. Card clicks open the
 * state's URL. The refresh button calls get() on the view model. Category taps load that category.
 * Rating item taps post their tracking query and then open the item.
 */
package app.cards

import app.vendors.model.FilterState
import app.vendors.VendorsCardViewHolder
import app.vendors.bindFilterState
import pelranix.RecommendedVendorsCardViewModel

internal class CardSelectionHandler(
    private val holder: VendorsCardViewHolder,
    private val adapter: HomeCardsAdapter,
    private val viewModel: RecommendedVendorsCardViewModel,
) : (FilterState) -> Unit {
    override fun invoke(card: FilterState) {
        bindFilterState(
            holder = holder,
            type = card,
            onCardClick = OpenLinkAction(adapter, card),
            onRefreshButtonClick = RefreshCategoryAction(viewModel),
            onCategoryItemClick = CategoryThumbSelector(viewModel, holder),
            onRatingItemClick = ItemTrackingHandler(adapter, holder)
        )
    }
}
