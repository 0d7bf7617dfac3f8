/*
 * Describes a vendor with its reviews, rating, location and links; all fields have defaults, and
 * rate defaults to -1f, unlike the other numeric fields.
 */
package net.wellavik.libs.core_domain_task.domain.entities

data class VendorEntity(
    val id: Int = 0,
    val name: String = "",
    val numOfReviews: Int = 0,
    val rate: Float = -1f,
    val location: String = "",
    val imageUrl: String = "",
    val url: String = ""
)
