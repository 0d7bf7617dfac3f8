/*
 * Binds a searched-vendor category card by calling bindCategoryCard with five handlers. The link,
 * thumb and item-click handlers share the holder and adapter. The refresh handler needs only the
 * view model, and URL navigation needs only the adapter.
 */
package app.cards

import app.search.vendor.SearchedVendorEntity
import app.welnelio.CategoryCardViewHolder
import app.welnelio.SearchedVendorsCardViewModel
import app.welnelio.bindCategoryCard

internal class CategoryCardBinder(private val holder: CategoryCardViewHolder,
                                  private val adapter: HomeCardsAdapter,
                                  private val viewModel: SearchedVendorsCardViewModel)
    : (SearchedVendorEntity) -> Unit {
    override fun invoke(card: SearchedVendorEntity) {
        holder.bindCategoryCard(
                card,
                CardLinkAction(adapter, card, holder),
                CategoryRefreshAction(viewModel),
                UrlNavigationHandler(adapter) ,
                CategoryThumbTrackingHandler(viewModel, holder, adapter),
                ItemClickHandler(adapter, holder)
        )
    }
}
