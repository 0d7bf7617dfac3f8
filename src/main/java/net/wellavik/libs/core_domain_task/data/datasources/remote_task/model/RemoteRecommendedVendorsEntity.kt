/*
 * Holds a recommended-vendors section from the remote payload: a heading, an optional button,
 * lists of categories and vendor items, and raw trackingParams kept as an untyped JsonElement.
 * Every property is nullable, so callers must handle any missing value.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteImageOrButtonEntity

data class RemoteRecommendedVendorsEntity(
    val title: String?,
    val subtitle: String?,
    val button: RemoteImageOrButtonEntity?,
    val categories: List<VendorCategory>?,
    val items: List<VendorItem>?,
    val trackingParams: JsonElement?,
) {
    /**
     * SerializedName maps the payload keys categId and thumbId onto the longer property names.
     */
    data class VendorCategory(
        val title: String?,
        @field:SerializedName("categId")
        val categoryId: String?,
        @field:SerializedName("thumbId")
        val thumbnailId: String?,
        val trackingParams: JsonElement?,
    )

    /**
     * One vendor card. The payload key numReviews binds to numOfReviews, rating is a Float, and
     * match stays a plain String.
     */
    data class VendorItem(
        val title: String?,
        val image: String?,
        val url: String?,
        val location: String?,
        val match: String?,
        val rating: Float?,
        @field:SerializedName("numReviews")
        val numOfReviews: Int?,
        val trackingParams: JsonElement?,
    )
}
