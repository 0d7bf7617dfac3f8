/*
 * Basic implementation; itemType is mutable, and the selection flag is private and exposed
 * read-only through isSelected.
 */
package survey.result

import items.ItemType

class InputListItemEntry(override var itemType: ItemType = ItemType.ITEM, override val id: Int, override val name: String, private var selected: Boolean = false, override val startIcon: Int? = null) :
    InputListItem {

    override val isSelected: Boolean
        get() = selected

}
