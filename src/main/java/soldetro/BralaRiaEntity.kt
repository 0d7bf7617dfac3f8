package soldetro

import tracking.TrackingParams2

/**
 * Both the vendors list and each of its entries may be null.
 */
data class BralaRiaEntity(
    val vendorsTitle: String?,
    val vendors: List<BralaRiaHiredVendorEntity?>?,

    val title: String?,
    val subtitle: String?,
    val buttons: BralaRiaButtonGroupEntity?,
    val trackingParams: TrackingParams2?
)
