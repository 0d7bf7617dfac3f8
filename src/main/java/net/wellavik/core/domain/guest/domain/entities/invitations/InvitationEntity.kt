/*
 * Invitation content where every field has a default, so InvitationEntity() builds an empty
 * invitation with a default WeddingInfoEntity.
 */
package net.wellavik.core.domain.guest.domain.entities.invitations

data class InvitationEntity(
    val title: String? = null,
    val message: String? = null,
    val coverUrl: String? = null,
    val eventId: Int? = null,
    val weddingInfo: WeddingInfoEntity = WeddingInfoEntity(),
)
