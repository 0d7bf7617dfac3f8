/*
 * Declares what a guest-table view exposes: an observable view state, loading toggles, table-type
 * display and adding a table by name and size.
 */
package app.guestlist.tables2

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable

interface GuestTableScreen {

    val viewState: LiveData<ViewState>

    fun showLoading()

    fun hideLoading()

    fun showTableType(type: GuestTable.Type)

    fun addTable(name: String, size: Int)
}
