package net.wellavik.data.network.models.homescreen

/**
 * Only isMarried, titleString and hasToShowInitPlanner are required; weddingDate, avatars, alerts
 * and showElnoRia may be null.
 */
data class MainInfoData(
    val isMarried: Boolean,
    val titleString: String,
    val weddingDate: Long?,
    val backgroundPhoto: String?,
    val avatarOwner: AvatarData?,
    val avatarPartner: AvatarData?,
    val alerts: List<AlertData>?,
    val venueName: String?,
    val website: WebsiteData?,
    val pendingMessages: PendingMessageData?,
    val hasToShowInitPlanner: Boolean,
    val showElnoRia: Boolean?
)
