/*
 * Wraps a possibly null RecommendedVendorResponse as the outer response layer.
 */
package net.wellavik.data.network.models.homescreen

data class RecommendedVendorData(
    val response: RecommendedVendorResponse?
)
