package ratings

import tracking.TrackingParamsEntity

/**
 * A recommended vendor; rating is a 0-100 score, -1 when the response has none.
 */
data class RatingItem(
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val url: String,
    val rating: Float,
    val reviewCount: Int,
    val trackingParams: TrackingParamsEntity?
)
