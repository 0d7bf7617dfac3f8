/*
 * Holds a vendor reviews button's title, link and tracking parameters, all nullable.
 */
package soldetro

import tracking.TrackingParamsEntity

data class VendorReviewsButtonEntity(
    val title: String?,
    val url: String?,
    val trackingParams: TrackingParamsEntity?
)
