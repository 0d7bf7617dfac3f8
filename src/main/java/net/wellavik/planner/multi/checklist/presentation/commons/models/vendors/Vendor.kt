/*
 * Immutable record of one vendor keyed by an integer id, with its review count, rating, location,
 * image and link.
 */
package net.wellavik.planner.multi.checklist.presentation.commons.models.vendors

import androidx.annotation.Keep

@Keep
data class Vendor(
    val id: Int,
    val name: String,
    val numOfReviews: Int,
    val rate: Float,
    val location: String,
    val imageUrl: String,
    val url: String,

    )
