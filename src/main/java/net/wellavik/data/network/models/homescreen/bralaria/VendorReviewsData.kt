/*
 * Groups a titled list of hired vendors with a heading, subtitle, button pair and tracking
 * parameters; every field is nullable.
 */
package net.wellavik.data.network.models.homescreen.bralaria

import net.wellavik.data.network.models.homescreen.TrackingParamsData

data class VendorReviewsData(
    val vendorsTitle: String?,
    val vendors: List<VendorReviewsHiredVendorData>?,
    val title: String?,
    val subtitle: String?,
    val buttons: VendorReviewsButtonGroupData?,
    val trackingParams: TrackingParamsData?
)
