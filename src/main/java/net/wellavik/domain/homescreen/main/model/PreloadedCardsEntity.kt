/*
 * Groups three card values, any of which may be null independently of the others.
 */
package net.wellavik.domain.homescreen.main.model

import q20.WeddingDetailsEntity
import quanelix.NavCard
import vendor.team.VendorTeamEntity

data class PreloadedCardsEntity(
    val stats: NavCard?,
    val vendorsManager: VendorTeamEntity?,
    val weddingDetails: WeddingDetailsEntity?
)
