/*
 * Combines an invitation with the events, templates and vendor category that can be chosen for it;
 * every field has a default, so an empty instance needs no arguments.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.rsvpeditonlineinvitations.model

import androidx.annotation.Keep
import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeddingInfo

@Keep
data class InvitationInfo(
    val invitation: Invitation = Invitation(),
    val eventList: List<Event> = emptyList(),
    val templateList: List<InvitationTemplate> = emptyList(),
    val vendorCategory: VendorCategory = VendorCategory()
) {
    @Keep
    data class Invitation(
        val title: String = "",
        val message: String = "",
        val coverUrl: String? = null,
        val eventId: Int? = null,
        val weddingInfo: WeddingInfo = WeddingInfo()
    )

    @Keep
    data class Event(
        val id: Int,
        val title: String
    )

    /**
     * Holds a complete Invitation of its own, with its own title, message and cover.
     */
    @Keep
    data class InvitationTemplate(
        val id: Int,
        val name: String,
        val invitation: Invitation
    )

    /**
     * The id is nullable, so the default category has no id.
     */
    @Keep
    data class VendorCategory(
        val id: Int? = null,
        val title: String = ""
    )
}
