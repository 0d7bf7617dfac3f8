/*
 * Pairs a main button with a close button; either may be null.
 */
package net.wellavik.data.network.models.homescreen.bralaria

data class VendorReviewsButtonGroupData(
    val main: VendorReviewsButtonData?,
    val close: VendorReviewsButtonData?
)
