/*
 * Describes moving guests to a table: how many guests are selected, and which tables are available
 * or unavailable, each with its size and availableSites.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.movetable.model

import androidx.annotation.Keep

@Keep
class GuestTableInfo(
    val selectedGuestCount: Int,
    val availableTableList: List<Table>,
    val unavailableTableList: List<Table>
) {
    @Keep
    class Table(
        val id: Int,
        val name: String,
        val size: Int,
        val availableSites: Int
    )
}
