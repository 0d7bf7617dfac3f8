/*
 * Extension functions that wire callbacks into the checklist card holder and push a card entity's
 * title, progress and items into it. The list adapter is refreshed after its items change.
 */
package homescreen.checklist

import checklist.ChecklistEntity
import checklist.ChecklistItemEntity

fun CheckListCardViewHolder.bindCheckListCard(
    card: ChecklistEntity,
    onItemChecked: (ChecklistItemEntity) -> Unit,
    onItemSelected: (String) -> Unit,
    newTaskAction: () -> Unit,
    action: () -> Unit,
) {
    setOnItemChecked(onItemChecked)
    setOnItemSelected(onItemSelected)
    setNewTaskAction(newTaskAction)
    setCardAction(action)

    setTitle(card.actionText)
    // The item list shows only when the card has items; otherwise the add-task view shows.
    setTasksVisible(card.items.isNotEmpty())
    bindProgress(card.numCompletedTasks, card.numTotalTasks)
    if (card.items.isNotEmpty()) {
        setItems(card.items)
        refreshAdapter()
    }
}

fun CheckListCardViewHolder.removeTaskAndRefresh(itemId: Int) {
    removeItem(itemId)
    refreshAdapter()
    // Visibility follows the adapter's count after removal, so removing the last item hides the
    // list.
    setTasksVisible(adapter.itemCount > 0)
}
