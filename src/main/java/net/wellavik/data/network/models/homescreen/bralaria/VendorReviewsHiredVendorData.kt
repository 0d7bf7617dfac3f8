/*
 * Describes one hired vendor; tracking stays a raw Gson JsonElement, so its structure isn't fixed
 * here.
 */
package net.wellavik.data.network.models.homescreen.bralaria

import com.google.gson.JsonElement

data class VendorReviewsHiredVendorData(
    val name: String?,
    val image: String?,
    val categoryName: String?,
    val url: String?,
    val tracking: JsonElement?
)
