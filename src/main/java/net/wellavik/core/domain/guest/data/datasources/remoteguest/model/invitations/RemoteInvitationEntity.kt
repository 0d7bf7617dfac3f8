package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.invitations

/**
 * Remote invitation payload.
 */
data class RemoteInvitationEntity(
    val title: String? = null,
    val message: String? = null,
    val coverUrl: String? = null,
    val eventId: Int? = null,
    val weddingInfo: RemoteWeddingInfoEntity? = null,
)
