/*
 * Bundles three card payloads, and any one of them may be null.
 */
package net.wellavik.data.network.models.homescreen

data class PreloadedCardsData(
    val quaneLix: StatsResponse?,
    val vendorsManager: VendorResponse?,
    val elnoRiaCard: WeddingDetailsData?,
)
