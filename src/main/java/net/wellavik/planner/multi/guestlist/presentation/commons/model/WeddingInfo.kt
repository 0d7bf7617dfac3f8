/*
 * Collects the couple's names, date, location, vendor id and website settings.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep

/**
 * Every parameter has a default, so WeddingInfo() yields an empty record; only website can be
 * reassigned.
 */
@Keep
data class WeddingInfo(
    val userName: String = "",
    val partnerName: String = "",
    val date: Long? = null,
    val location: String = "",
    val vendorId: String? = null,
    var website: WeddingWebsite = WeddingWebsite()
)
