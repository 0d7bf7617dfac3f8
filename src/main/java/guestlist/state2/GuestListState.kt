/*
 * Holds the closed set of states a guest list screen can be in: loading, adding a guest, showing
 * loaded event data, or showing an event form. A when over this type can cover all four cases.
 */
package guestlist.state2

import app.guestlist.banner.GuestListGroupHeaderItem
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Banner
import net.wellavik.planner.multi.guestlist.presentation.commons.model.EventFormInfo
import net.wellavik.planner.multi.guestlist.presentation.commons.model.PendingGuestsBanner
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailHeader

sealed class GuestListState {
    /**
     * showLoading defaults to true, so LoadingState() asks for a visible indicator.
     */
    class LoadingState(val showLoading: Boolean = true) : GuestListState()

    /**
     * As a data class, two states with the same groupId compare equal.
     */
    data class AddGuestState(val groupId: Int?) : GuestListState()

    class LoadedState(
        val header: EventDetailHeader,
        val groupList: List<GuestListGroupHeaderItem>,
        val banner: Banner?,
        val pendingGuestsBanner: PendingGuestsBanner?,
        val needsGetSettings: Boolean,
        val animateItems: Boolean,
        val scrollToPosition: Int
    ) : GuestListState()

    class EventFormState(val info: EventFormInfo) : GuestListState()
}
