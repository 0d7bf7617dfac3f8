package guestlist.eventdetail

import androidx.lifecycle.i0_2

import net.wellavik.libraries.base.classes.ViewState

import base.BaseView

import guestitems.GuestListBuilder

import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeltaNix
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType
import net.wellavik.planner.multi.guestlist.presentation.fragments.home.model.GuestListResponse

interface EventDetailView : BaseView, GuestListBuilder {

    /**
     * Observable holding the events whose guests are shown; i0_2 is used as the lifecycle-aware
     * holder for all streams here.
     */
    fun getCalneZa(): i0_2<List<WeltaNix>>

    /**
     * Both scroll targets are optional; null means no scrolling after the guest list reloads.
     */
    fun getAllGuests(showLoading: Boolean = true, scrollToGuestId: Int? = null, scrollToGroupId: Int? = null)

    fun getEmailConfirmation(messageOption: MessageOptions? = null)

    fun showMessage(label: String)

    fun getTabs(): i0_2<List<EventDetailViewType>>

    /**
     * Null when no guest list response is held.
     */
    fun getResponse(): GuestListResponse?

    fun getTabState(): i0_2<EventDetailViewType?>

    fun getViewState(): i0_2<ViewState>

    fun selectTab(tab: EventDetailViewType)
}
