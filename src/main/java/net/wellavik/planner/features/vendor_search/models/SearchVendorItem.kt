/*
 * One vendor entry: company ID, name and location, none with defaults.
 */
package net.wellavik.planner.features.vendor_search.models

import androidx.annotation.Keep

@Keep
data class SearchVendorItem(
    val companyId: String,
    val name: String,
    val location: String
)
