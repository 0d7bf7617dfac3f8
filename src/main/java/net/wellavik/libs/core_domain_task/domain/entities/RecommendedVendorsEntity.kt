/*
 * Groups a recommended-vendors block: title, subtitle, a button, vendor categories and vendor
 * items, each level carrying its own Gson tracking parameters. All top-level fields have defaults,
 * so an empty block needs no arguments.
 */
package net.wellavik.libs.core_domain_task.domain.entities

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.wellavik.libs.core_domain_task.domain.entities.tasklist.ImageOrButtonEntity

data class RecommendedVendorsEntity(
    val title: String = "",
    val subtitle: String = "",
    val button: ImageOrButtonEntity = ImageOrButtonEntity(),
    val categories: List<VendorCategory> = emptyList(),
    val items: List<VendorItem> = emptyList(),
    val trackingParams: JsonElement = JsonObject()
) {
    data class VendorCategory(
        val title: String,
        val categoryId: String,
        val thumbnailId: String,
        val trackingParams: JsonElement
    )

    /**
     * Unlike the outer class, items have no defaults, so every field, including the rating and
     * review count, must be given.
     */
    data class VendorItem(
        val title: String,
        val image: String,
        val url: String,
        val location: String,
        val match: String,
        val rating: Float,
        val numOfReviews: Int,
        val trackingParams: JsonElement
    )
}
