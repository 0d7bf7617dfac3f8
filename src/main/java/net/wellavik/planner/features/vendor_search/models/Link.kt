/*
 * Holds a title and URL pair; both default to empty strings.
 */
package net.wellavik.planner.features.vendor_search.models

import androidx.annotation.Keep

@Keep
data class Link(
    val title: String = "",
    val url: String = ""
)
