/*
 * Sealed set of actions for the guest list screen: a waiting signal, a full content payload with
 * grouped guests, banner and optional totals, an email-confirmation result, and requests to add or
 * save a guest.
 */
package guestlist.action

import app.guestlist.banner.GuestListGroupHeaderItem
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Banner
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions

sealed class GuestListAction {
    /**
     * showLoading defaults to true, so a bare Waiting() carries true.
     */
    data class Waiting(val showLoading: Boolean = true) : GuestListAction()
    class GuestListContent(
        val groupList: List<GuestListGroupHeaderItem>,
        val banner: Banner?,
        val showOnBoarding: Boolean,
        val scrollToPosition: Int,
        val iconUrl: String?,
        val totalGuests: Int?,
        val totalAttending: Int?,
        val totalDeclined: Int?
    ) : GuestListAction()

    data class EmailConfirmed(val messageOption: MessageOptions?, val isConfirmed: Boolean) : GuestListAction()
    data class AddGuest(val groupId: Int?) : GuestListAction()
    data class SaveGuest(val name: String) : GuestListAction()
}
