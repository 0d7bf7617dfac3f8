package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.invitations

/**
 * Basic wedding info payload.
 */
data class RemoteWeddingInfoEntity(
    val userName: String? = null,
    val partnerName: String? = null,
    val date: Long? = null,
    val location: String? = null,
    val vendorId: Int? = null,
    val website: RemoteWeddingWebsiteEntity? = null,
)
