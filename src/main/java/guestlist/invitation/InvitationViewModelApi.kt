/*
 * Exposes the invitation screen's event id, its observable view state and the send action.
 */
package guestlist.invitation

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState

interface InvitationViewModelApi {
    val eventId: Int?
    val viewState: LiveData<ViewState>

    fun sendInvitations(guestIdList: List<Int>)
}
