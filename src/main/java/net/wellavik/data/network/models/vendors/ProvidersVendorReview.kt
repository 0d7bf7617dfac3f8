/*
 * Vendor review settings; all fields have defaults, so it can be built with no arguments.
 */
package net.wellavik.data.network.models.vendors

data class ProvidersVendorReview(
    var showStarsInResultsList: Boolean = false,
    var reviewsVisibleForVendor: Boolean = false,
    var reviewsRatio: Int = 0,
    var numReviews: String = ""
)
