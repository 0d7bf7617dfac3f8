/*
 * Pairs an optional id and name with an invitation that defaults to an empty InvitationEntity().
 */
package net.wellavik.core.domain.guest.domain.entities.invitations

data class InvitationTemplateEntity(
    val id: Int? = null,
    val name: String? = null,
    val invitation: InvitationEntity = InvitationEntity(),
)
