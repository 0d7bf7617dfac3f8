/*
 * Groups the website's URLs and paths; only path is non-nullable.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep

/**
 * The defaults give a blank path and no URLs.
 */
@Keep
data class WeddingWebsite(
    val adminUrl: String? = null,
    val couplePath: String? = null,
    val path: String = "",
    val premiumUrl: String? = null
)
