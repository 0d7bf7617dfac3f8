/*
 * Read-only contract for a selectable list entry with a type, id, label and optional start icon.
 */
package survey.result

import items.ItemType

interface InputListItem {

    val itemType: ItemType
    val id: Int
    val name: String
    val startIcon: Int?
    val isSelected: Boolean
}
