/*
 * Immutable value holding one recommended vendor's display text, rating and review count, plus
 * tracking parameters kept as an unparsed Gson JSON tree.
 */
package net.wellavik.planner.multi.checklist.presentation.commons.models.vendors

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class RecommendedVendor(
    val title: String,
    val image: String,
    val url: String,
    val location: String,
    val match: String,
    val rating: Float,
    val numOfReviews: Int,
    val trackingParams: com.google.gson.JsonElement

)
