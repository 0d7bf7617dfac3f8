package net.wellavik.data.network.models.homescreen

/**
 * Data response for component with Reviews info
 *
 * @property response review response.
 */
data class ReviewData(
    val response: ReviewResponse?
)
