/*
 * Models a related vendor-category box from the remote payload. It pairs one category and one
 * vendor with link, box and tracking text. Every field is nullable.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import com.google.gson.annotations.SerializedName
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteImageOrButtonEntity

/**
 * SerializedName maps linkText and categoryTrackingName onto linkTitle and categoryNameForTracking, so
 * renaming properties leaves parsing intact.
 */
data class RemoteRelatedVendorCategoryEntity(
    val category: Category?,
    val buttonLink: RemoteImageOrButtonEntity?,
    @field:SerializedName("linkText")
    val linkTitle: String?,
    val boxTitle: String?,
    val boxSubtitle: String?,
    val vendor: RemoteVendorEntity?,
    @field:SerializedName("categoryTrackingName")
    val categoryNameForTracking: String?,
) {
    /**
     * The payload keys id and icon bind to categoryId and iconName. Here the id is an Int, unlike
     * the String categoryId in VendorCategory.
     */
    data class Category(
        @field:SerializedName("id")
        val categoryId: Int?,
        val title: String?,
        @field:SerializedName("icon")
        val iconName: String?
    )
}
