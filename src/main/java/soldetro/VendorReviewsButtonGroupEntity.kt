/*
 * The main and close buttons of vendor reviews; each may be null.
 */
package soldetro

data class VendorReviewsButtonGroupEntity(
    val main: VendorReviewsButtonEntity?,
    val close: VendorReviewsButtonEntity?
)
