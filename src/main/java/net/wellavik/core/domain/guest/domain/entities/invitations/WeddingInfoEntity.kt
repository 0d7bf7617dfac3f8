/*
 * Carries optional wedding details, each null by default, plus a non-null website entity that
 * defaults to one built from its own defaults.
 */
package net.wellavik.core.domain.guest.domain.entities.invitations

data class WeddingInfoEntity(
    val userName: String? = null,
    val partnerName: String? = null,
    val date: Long? = null,
    val location: String? = null,
    val vendorId: Int? = null,
    val website: WeddingWebsiteEntity = WeddingWebsiteEntity()
)
