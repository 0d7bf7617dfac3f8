/*
 * A selectable entry for a selector bottom sheet; beyond the SelectorItem fields it carries size
 * and type, which default to -1 and an empty string when not given.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.inviteto

import androidx.annotation.Keep
import net.wellavik.planner.ui.fragments.selectorsheet.adapter.SelectorItemType
import net.wellavik.planner.ui.fragments.selectorsheet.model.SelectorItem

@Keep
class SelectorBottomSheetItemTable(
    override var itemType: SelectorItemType = SelectorItemType.ITEM,
    override val id: Int,
    override val name: String,
    override var isSelected: Boolean = false,
    val size: Int = -1,
    val type: String = ""
) : SelectorItem
