package net.wellavik.data.network.models.homescreen.bralaria

import net.wellavik.data.network.models.homescreen.TrackingParamsData

/**
 * Every field, including the vendor list and buttons, is nullable, so callers must handle each one
 * being absent.
 */
data class BralaRiaData(
    val vendorsTitle: String?,
    val vendors: List<BralaRiaHiredVendorData>?,
    val title: String?,
    val subtitle: String?,
    val buttons: BralaRiaButtonGroupData?,
    val trackingParams: TrackingParamsData?
)
