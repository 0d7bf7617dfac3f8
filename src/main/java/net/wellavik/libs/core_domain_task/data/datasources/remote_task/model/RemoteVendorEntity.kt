/*
 * One vendor as parsed from JSON; every field may be null.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import com.google.gson.annotations.SerializedName

/**
 * Keys reviewsNumber, vendorImageURL and vendorURL fill numOfReviews, imageUrl and url; the rest
 * match by name.
 */
data class RemoteVendorEntity(
    val id: Int?,
    val name: String?,
    @SerializedName(value = "reviewsNumber") val numOfReviews: Int?,
    val rate: Float?,
    val location: String?,
    @SerializedName(value = "vendorImageURL") val imageUrl: String?,
    @SerializedName(value = "vendorURL") val url: String?,
)
