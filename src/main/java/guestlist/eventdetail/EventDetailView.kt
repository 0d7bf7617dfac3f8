/*
 * Declares the contract for a screen that shows an event's guest list. It exposes LiveData streams
 * for the events, the tab list, the selected tab and the overall view state. It also has commands
 * to reload, pick a message option, show a message and switch tabs, and it takes on the members of
 * BaseView and GuestListCombiner. getResponse returns the last guest-list response, or null.
 */
package guestlist.eventdetail

import androidx.lifecycle.LiveData

import net.wellavik.libraries.base.classes.ViewState

import app.callbacks2.BaseView

import app.guestlist.combine.GuestListCombiner

import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestEvent
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType
import net.wellavik.planner.multi.guestlist.presentation.fragments.home.model.GuestListResponse

interface EventDetailView : BaseView, GuestListCombiner {

    /**
     * Observable holding the events whose guests are shown; LiveData is used as the lifecycle-aware
     * holder for all streams here.
     */
    val eventListState: LiveData<List<GuestEvent>>

    fun refresh(showLoading: Boolean = true, scrollToGuestId: Int? = null, scrollToGroupId: Int? = null)

    fun selectMessageOption(messageOption: MessageOptions? = null)

    fun showMessage(label: String)

    val tabs: LiveData<List<EventDetailViewType>>

    fun getResponse(): GuestListResponse?

    val tabState: LiveData<EventDetailViewType>

    val viewState: LiveData<ViewState>

    fun setCurrentTab(tab: EventDetailViewType)
}
