package net.wellavik.planner.multi.guestlist.presentation.fragments.home.model

import androidx.annotation.Keep
import json.JsonField
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Banner
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestEvent
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestGroup
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestList
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestMenu
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import net.wellavik.planner.multi.guestlist.presentation.commons.model.PendingGuestsBanner

/**
 * Mirrors the guest list payload. Only banner and pendingGuestsBanner are nullable, so a response
 * missing any other field cannot be built. The pending guests banner arrives under the JSON key
 * "solviLia", mapped by the JsonField annotation on the field.
 */
@Keep
data class GuestListResponse(
    val banner: Banner?,
    val iconUrl: String,
    val totalGuests: Int,
    val totalAttending: Int,
    val totalDeclined: Int,
    val eventList: List<GuestEvent>,
    val groupList: List<GuestGroup>,
    val showOnboarding: Boolean,
    val guestList: List<Guest>,
    val tableList: List<GuestTable>,
    val menuList: List<GuestMenu>,
    val list: List<GuestList>,
    @field:JsonField("solviLia")
    val pendingGuestsBanner: PendingGuestsBanner?,
    val shareUrl: String,
    val trackingInfo: NativeDataTracking
)
