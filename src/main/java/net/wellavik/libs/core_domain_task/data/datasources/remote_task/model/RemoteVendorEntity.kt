package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import yj.c_2

/**
 * Annotations rename JSON keys such as "reviewsNumber" and "vendorURL". Renaming a property keeps
 * parsing working, but editing an annotation value does not.
 */
data class RemoteVendorEntity(
    val id: Int?,
    val name: String?,
    @c_2(value = "reviewsNumber") val numOfReviews: Int?,
    val rate: Float?,
    val location: String?,
    @c_2(value = "vendorImageURL") val imageUrl: String?,
    @c_2(value = "vendorURL") val url: String?,
)
