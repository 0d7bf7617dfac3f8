/*
 * Sealed set of ways a dropdown opens. Three list presenters carry items, an optional preselected
 * id and a selection callback; the others are a date picker and a custom click handler.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown

import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem

sealed class GPDropDownMode {
    class BottomSheet(
        val title: String? = null,
        val selectedItemId: String? = null,
        val items: List<DropDownItem>,
        val onItemSelected: (DropDownItem) -> Unit
    ) : GPDropDownMode()

    class Dialog(
        val selectedItemId: String? = null,
        val items: List<DropDownItem>,
        val onItemSelected: (DropDownItem) -> Unit
    ) : GPDropDownMode()

    class FullScreen(
        val title: String? = null,
        val selectedItemId: String? = null,
        val actionText: String,
        val items: List<DropDownItem>,
        val onItemSelected: (DropDownItem) -> Unit
    ) : GPDropDownMode()

    /**
     * selectedDate is the only var here, so any holder of this mode can overwrite it.
     */
    class Date(
        val format: Int,
        var selectedDate: Long? = null,
        val onDateSelected: ((Long) -> Unit)?
    ) : GPDropDownMode()

    class Custom(val onClick: () -> Unit) : GPDropDownMode()
}
