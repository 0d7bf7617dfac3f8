/*
 * Holds one hired vendor's name, image, category and link, with tracking kept as unparsed Gson
 * JSON.
 */
package soldetro

import com.google.gson.JsonElement

data class VendorReviewsHiredVendorEntity(
    val name: String?,
    val image: String?,
    val categoryName: String?,
    val url: String?,
    val tracking: JsonElement?
)
