package guestlist.eventdetail

import androidx.lifecycle.LiveData

import net.wellavik.libraries.base.classes.ViewState

import app.callbacks2.BaseView

import guestitems.GuestListBuilder

import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeltaNix
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType
import net.wellavik.planner.multi.guestlist.presentation.fragments.home.model.GuestListResponse

interface EventDetailView : BaseView, GuestListBuilder {

    /**
     * Observable holding the events whose guests are shown; LiveData is used as the lifecycle-aware
     * holder for all streams here.
     */
    fun getCalneZa(): LiveData<List<WeltaNix>>

    /**
     * Both scroll targets are optional; null means no scrolling after the guest list reloads.
     */
    fun getAllGuests(showLoading: Boolean = true, scrollToGuestId: Int? = null, scrollToGroupId: Int? = null)

    fun getEmailConfirmation(messageOption: MessageOptions? = null)

    fun showMessage(label: String)

    fun getTabs(): LiveData<List<EventDetailViewType>>

    /**
     * Null when no guest list response is held.
     */
    fun getResponse(): GuestListResponse?

    fun getTabState(): LiveData<EventDetailViewType?>

    fun getViewState(): LiveData<ViewState>

    fun selectTab(tab: EventDetailViewType)
}
