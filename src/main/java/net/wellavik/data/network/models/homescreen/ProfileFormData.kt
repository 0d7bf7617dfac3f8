/*
 * Mirrors owner and partner fields, each with a name, role and avatar, plus vendor data, and all
 * seven fields are nullable.
 */
package net.wellavik.data.network.models.homescreen

data class ProfileFormData(
    val ownerName: String?,
    val ownerRole: String?,
    val partnerName: String?,
    val partnerRole: String?,
    val avatarPhotoOwner: AvatarData?,
    val avatarPhotoPartner: AvatarData?,
    val vendor: ProfileVenueData?
)
