/*
 * Handles selection of a checklist item in three steps. It posts a refresh event to the shared
 * view model. It then posts one of the holder's two tracking events, the completion event while
 * the holder is loading and the plain checklist event otherwise. Last, it passes the item to the
 * checklist view model's updateItem.
 */
package app.cards

import livedata.Event
import checklist.ChecklistItemEntity
import checklist2.CheckListCardViewModel
import homescreen.checklist.CheckListCardViewHolder

internal class CardItemSelectHandler(private val holder: CheckListCardViewHolder,
                                     private val adapter: HomeCardsAdapter,
                                     private val viewModel: CheckListCardViewModel)
    : (ChecklistItemEntity) -> Unit {
    override fun invoke(item: ChecklistItemEntity) {
        adapter.sharedViewModel.refreshEvent.postValue(Event(true))
        adapter.homeViewModel
                .trackingEvent
                .postValue(if (holder.isLoading)
                    holder.completeChecklistTrackingEvent
                else
                    holder.checklistTrackingEvent)
        viewModel.updateItem(item)
    }
}
