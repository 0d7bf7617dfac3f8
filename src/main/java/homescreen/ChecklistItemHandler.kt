/*
 * Updates the home screen's checklist card after a checklist item changes.
 */
package homescreen

import checklist.ChecklistItemEntity
import checklist2.CheckListCardViewModel

class ChecklistItemHandler(
    private val fragment: HomeFragment,
    private val checklistViewModel: CheckListCardViewModel
) : (ChecklistItemEntity) -> Unit {

    override fun invoke(checklistItem: ChecklistItemEntity) {
        // Does nothing when the binding, its recycler view or the card's view holder cannot be
        // found.
        fragment.accessBinding()?.recyclerView?.let { recyclerView ->
            fragment.findCardHolderFromAccessor(recyclerView)?.let { viewHolder ->
                if (checklistItem.completed) {
                    // A completed item is removed from the card, and the card is then reloaded
                    // with true passed to loadCard.
                    viewHolder.adapter.removeItem(checklistItem.id)
                    checklistViewModel.loadCard(true)
                } else {
                    // An item that is not completed stays listed, so the whole list is redrawn.
                    viewHolder.adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
