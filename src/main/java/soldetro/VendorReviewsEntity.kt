/*
 * Holds a vendor reviews section: its heading texts, a nullable list that may contain null
 * vendors, a button group and tracking parameters.
 */
package soldetro

import tracking.TrackingParamsEntity

data class VendorReviewsEntity(
    val vendorsTitle: String?,
    val vendors: List<VendorReviewsHiredVendorEntity?>?,

    val title: String?,
    val subtitle: String?,
    val buttons: VendorReviewsButtonGroupEntity?,
    val trackingParams: TrackingParamsEntity?
)
