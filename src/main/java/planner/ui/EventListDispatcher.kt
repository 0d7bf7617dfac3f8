/*
 * Shows the invitation's event list for the fragment when invoked, through showEvents.
 */
package planner.ui

import net.wellavik.planner.multi.guestlist.presentation.fragments.rsvpeditonlineinvitations.model.InvitationInfo

internal class EventListDispatcher(
    private val info: InvitationInfo,
    private val fragment: RsvpEditOnlineInvitationsDialogFragment,
) : () -> Unit {
    override fun invoke() { showEvents() }

    fun showEvents() {
        // An empty list makes takeIf return null, so nothing is shown rather than an empty list.
        info.eventList
            .takeIf { it.isNotEmpty() }
            ?.let { showEventListOf(fragment, it) }
    }
}
