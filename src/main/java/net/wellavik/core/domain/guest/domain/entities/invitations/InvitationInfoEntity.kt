/*
 * Pairs one invitation with event and template lists that default to empty, plus a vendor category
 * that must always be given.
 */
package net.wellavik.core.domain.guest.domain.entities.invitations

import net.wellavik.core.domain.guest.domain.entities.vendor.VendorCategoryEntity

data class InvitationInfoEntity(
    val invitation: InvitationEntity,
    val eventList: List<Event> = listOf(),
    val templateList: List<InvitationTemplateEntity> = listOf(),
    val vendorCategory: VendorCategoryEntity,
) {
    /**
     * Both fields are nullable, so an entry may lack an id or a title.
     */
    data class Event(
        val id: Int? = null,
        val title: String? = null,
    )
}
