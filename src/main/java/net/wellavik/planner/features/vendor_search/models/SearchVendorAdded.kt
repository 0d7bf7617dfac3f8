/*
 * Carries a single URL string, which defaults to empty.
 */
package net.wellavik.planner.features.vendor_search.models

import androidx.annotation.Keep

@Keep
data class SearchVendorAdded(
    val url: String = ""
)
