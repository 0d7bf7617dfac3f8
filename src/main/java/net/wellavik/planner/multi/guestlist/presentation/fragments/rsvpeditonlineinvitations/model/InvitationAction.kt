/*
 * Closed set of invitation actions, so a `when` over them can be exhaustive; each subtype carries
 * only the data its own step needs.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.rsvpeditonlineinvitations.model

import java.io.File
import net.wellavik.core.domain.guest.usecases.sendinvitation.SendInvitationInput
import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeddingWebsite

sealed class InvitationAction {
    /**
     * Has no data, so one shared instance serves every use.
     */
    object Empty : InvitationAction()
    class InvitationReady(val invitationInfo: InvitationInfo) : InvitationAction()
    class EventSelected(val event: InvitationInfo.Event) : InvitationAction()
    class TemplateSelected(val templateName: String) : InvitationAction()
    class ToggleEnabled(val isEnabled: Boolean) : InvitationAction()
    class CacheFile(val cacheFile: File) : InvitationAction()
    /**
     * Sending needs the use-case input and the wedding website together in one action.
     */
    class SendInvitation(
        val input: SendInvitationInput,
        val weddingWebsite: WeddingWebsite
    ) : InvitationAction()
}
