/*
 * Binds a loaded checklist card into its view holder. It first releases the holder's placeholder
 * adapter, then calls bindCheckListCard with handlers for item selection, URL opening, sharing and
 * retry. Each handler is built from the same holder, adapter, card or view model.
 */
package app.cards

import checklist.ChecklistEntity
import homescreen.checklist.CheckListCardViewHolder
import homescreen.checklist.bindCheckListCard
import checklist2.CheckListCardViewModel

internal class CardSelectHandler(private val holder: CheckListCardViewHolder,
                                 private val adapter: HomeCardsAdapter,
                                 private val viewModel: CheckListCardViewModel)
    : (ChecklistEntity) -> Unit {
    override fun invoke(card: ChecklistEntity) {
        holder.placeholderAdapter.release()
        holder.bindCheckListCard(
                card,
                CardItemSelectHandler(holder, adapter, viewModel),
                ChecklistUrlOpenHandler(holder, adapter, card),
                ShareDialogAction(holder, adapter, card),
                RetryCardAction(adapter, card, holder)
        )
    }
}
