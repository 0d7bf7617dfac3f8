/*
 * Models the table events a consumer can receive: Idle with no payload, received TableInfo, or a
 * saved GuestTable.
 */
package app.guestlist.tables

import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import net.wellavik.planner.multi.guestlist.presentation.fragments.addtable.model.TableInfo

sealed class TableEvent {

    /**
     * A singleton, so every Idle is the same instance.
     */
    object Idle : TableEvent()

    data class ReceivedTableInfo(val tableInfo: TableInfo) : TableEvent()

    data class SavedTable(val table: GuestTable) : TableEvent()

}
