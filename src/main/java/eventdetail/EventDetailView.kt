/*
 * Contract for an event detail screen that exposes the loaded response, an overall view state, the
 * available tabs and the selected tab as observable data. It also offers actions to switch tabs,
 * move a list of guests to a menu or list by id, and fetch or reload the detail.
 */
package eventdetail

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState
import app.guestlist.combine.GuestListCombiner
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailResponse
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType

interface EventDetailView : BaseView, GuestListCombiner {

    val response: EventDetailResponse?

    val viewState: LiveData<ViewState>

    val viewTypes: LiveData<List<EventDetailViewType>>

    val selectedTab: LiveData<EventDetailViewType>

    fun showTab(tab: EventDetailViewType)
    fun moveGuestsToMenu(guestsToMove: List<Guest>, menuId: Int)
    fun moveGuestsToList(guestsToMove: List<Guest>, listId: Int)
    fun getDetail(showLoading: Boolean = true, scrollToGuestId: Int? = null, scrollToGroupId: Int? = null)
    fun reload()
}
