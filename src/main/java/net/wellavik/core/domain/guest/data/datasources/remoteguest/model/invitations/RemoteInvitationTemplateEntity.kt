/*
 * Pairs an optional template id and name with the invitation content it holds.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.invitations

data class RemoteInvitationTemplateEntity(
    val id: Int? = null,
    val invitation: RemoteInvitationEntity? = null,
    val name: String? = null,
)
