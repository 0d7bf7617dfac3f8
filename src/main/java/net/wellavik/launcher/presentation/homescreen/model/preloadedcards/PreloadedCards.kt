/*
 * Groups three card payloads; any of them may be null independently, so callers check each.
 */
package net.wellavik.launcher.presentation.homescreen.model.preloadedcards

import elnoria.WeddingDetails
import quanelix.NavCard
import vendor.team.VendorTeamEntity

data class PreloadedCards(
    val stats: NavCard?,
    val vendorsManager: VendorTeamEntity?,
    val weddingDetails: WeddingDetails?
)
