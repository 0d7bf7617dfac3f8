/*
 * Carries the marriage flag, wedding date and times, and background photo, plus a required
 * ProfileFormData.
 */
package net.wellavik.data.network.models.homescreen

data class ProfileResponse(
    val isMarried: Boolean,
    val weddingDate: Long?,
    val weddingStartTime: String?,
    val weddingEndTime: String?,
    val backgroundPhoto: String?,
    val formData: ProfileFormData
)
