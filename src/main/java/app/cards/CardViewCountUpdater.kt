/*
 * Handles a deals card's view count: it posts the holder's tracking event to the shared tracking
 * stream, then hands the count to checkItem.
 */
package app.cards

import app.deals.DealsCardViewHolder
import app.deals.viewmodel.DealsCardViewModel

internal class CardViewCountUpdater(
    private val adapter: HomeCardsAdapter,
    private val holder: DealsCardViewHolder,
    private val viewModel: DealsCardViewModel
) : (Int) -> Unit {
    override fun invoke(viewCount: Int) {
        adapter.sharedViewModel.trackingEvents.postValue(holder.trackingEvent)
        viewModel.checkItem(viewCount)
    }
}
