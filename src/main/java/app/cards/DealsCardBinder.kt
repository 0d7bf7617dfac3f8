/*
 * Binds one DealCard into a deals card holder. It gives the holder a view-count callback that
 * tracks and checks items, and a click action that opens the card's URL.
 */
package app.cards

import app.deals.DealsCardViewHolder
import app.deals.viewmodel.DealsCardViewModel
import app.deals.bindDeals
import app.deals.model.DealCard

internal class DealsCardBinder(
    private val holder: DealsCardViewHolder,
    private val adapter: HomeCardsAdapter,
    private val viewModel: DealsCardViewModel,
) : (DealCard) -> Unit {
    override fun invoke(card: DealCard) {
        bindDeals(
            holder = holder,
            item = card,
            onViewCountUpdate = CardViewCountUpdater(adapter, holder, viewModel),
            onClick = CardOpenAction(adapter, card)
        )
    }
}
