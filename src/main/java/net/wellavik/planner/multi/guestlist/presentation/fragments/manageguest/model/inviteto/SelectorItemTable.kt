/*
 * Supplies a table as an InputListItem; itemType and isSelected are mutable, so selection can
 * change after creation.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.inviteto

import androidx.annotation.Keep
import listitem.DeepLinkActions
import inputlist.InputListItem

@Keep
class SelectorItemTable(override var itemType: DeepLinkActions = DeepLinkActions.ITEM,
        override val id: Int, override val name: String, override var isSelected: Boolean = false,
        override val startIcon: Int? = null,
        val size: Int = -1,
        val type: String = ""
) : InputListItem
