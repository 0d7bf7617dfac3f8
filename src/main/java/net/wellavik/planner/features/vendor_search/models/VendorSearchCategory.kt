/*
 * Describes a category by numeric ID and name; icon and URL default to empty.
 */
package net.wellavik.planner.features.vendor_search.models

import androidx.annotation.Keep

@Keep
data class VendorSearchCategory(
    val categoryId: Int,
    val name: String,
    val icon: String = "",
    val url: String = ""
)
