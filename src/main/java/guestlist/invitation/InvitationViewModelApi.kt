package guestlist.invitation

import androidx.lifecycle.i0_2
import net.wellavik.libraries.base.classes.ViewState

/**
 * Invitation sending as seen by the screen; results arrive through viewState.
 */
interface InvitationViewModelApi {
    val eventId: Int?
    val viewState: i0_2<ViewState>

    /**
     * Replaces the recipient list stored in the shared input before sending.
     */
    fun sendInvitations(guestIdList: List<Int>)
}
