/*
 * Holds the venue data that ProfileEntity carries in its venue property; every field is nullable.
 */
package net.wellavik.domain.homescreen.profile.model

data class ProfileVenueEntity(
    val name: String?,
    val id: String?,
    val listed: Boolean?,
    val categoryId: Int?,
    val categoryIcon: String?,
    val categoryDescription: String?,
    val categoryUrl: String?,
    val categoryUrlTools: String?
)
