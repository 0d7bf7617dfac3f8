/*
 * Contract a guest list screen fulfils: showing table groups, guest views, statuses and empty
 * state, and exposing its view state, selected table id and current guests.
 */
package app.guestlist.view

import androidx.lifecycle.LiveData

import net.wellavik.libraries.base.classes.ViewState

import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest

import app.guestlist.banner.GuestListGroupHeaderItem

interface GuestListView {

    fun showTables(groups: List<GuestListGroupHeaderItem>)

    fun getSelectedTableId(): Int?

    fun showGuestEdit(guest: Guest)

    fun showGuestDetails(guest: Guest)

    fun showStatus(statusId: Int)

    fun getViewState(): LiveData<ViewState>

    fun showEmpty()

    fun hideLoading()

    fun refresh()

    fun getGuests(): List<Guest>
}
