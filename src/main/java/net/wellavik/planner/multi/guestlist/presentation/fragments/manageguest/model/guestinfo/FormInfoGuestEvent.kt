/*
 * Holds one event row of a guest form: list, menu, table and status selections are mutable and
 * start null, while flags say which sections apply, with hasLists and isChecked defaulting to
 * true.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo

import androidx.annotation.Keep
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest

@Keep
data class FormInfoGuestEvent(
        val id: Int,
        var selectedList: SelectedList ? = null,
        var selectedMenu: SelectedMenu ? = null,
        var selectedTable: SelectedTable ? = null,
        var status: Guest.Status ? = null,
        val title: String,
        val hasMenus: Boolean = false,
        val hasTables: Boolean = false,
        val hasLists: Boolean = true,
        var isChecked: Boolean = true
) {
    @Keep
    data class SelectedList(
            var id: Int,
            var title: String
    )

    @Keep
    data class SelectedMenu(
            var id: Int,
            var title: String
    )

    /**
     * Unlike list and menu selections, a table selection is immutable, so changing it means
     * assigning a new object to selectedTable.
     */
    @Keep
    data class SelectedTable(
            val id: Int,
            val name: String,
            val size: Int,
            val type: String
    )
}
