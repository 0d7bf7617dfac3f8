/*
 * Fills one checklist row holder from an item: its checked state, name and period text, and the
 * check and row click callbacks.
 */
package homescreen.checklist

import checklist.ChecklistItemEntity
import checklist.ui.CheckListItemViewHolder

fun CheckListItemViewHolder.bindItemActions(
    item: ChecklistItemEntity,
    checkAction: () -> Unit,
    action: () -> Unit,
) {
    setChecked(item.completed)
    setTitle(item.name)
    setDescription(item.period)
    setCheckClickListener(checkAction)
    setRowClickListener(action)
}
