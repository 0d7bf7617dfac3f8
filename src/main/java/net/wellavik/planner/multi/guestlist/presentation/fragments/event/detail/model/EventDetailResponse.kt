/*
 * Holds the event detail data that Gson parses from JSON. It carries the event's id, title, icon
 * and share link, and its attending, declined, total and not-added guest counts. It also holds the
 * guests, two optional banners, and the menu, table, list and group collections, plus tracking
 * data. The JSON key for each field is the field's own name, except pendingGuestsBanner, which
 * uses the name given in its SerializedName annotation.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Banner
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestGroup
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestList
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestMenu
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import net.wellavik.planner.multi.guestlist.presentation.commons.model.PendingGuestsBanner

/**
 * Keep stops code shrinking from removing or renaming the fields, which Gson matches to JSON keys
 * by reflection.
 */
@Keep
data class EventDetailResponse(
    val id: Int,
    val title: String,
    val iconUrl: String,
    val totalAttending: Int,
    val totalDeclined: Int,
    val totalGuests: Int,
    val numberOfNotAddedGuests: Int,
    val shareUrl: String,
    val guestList: List<Guest>,
    val banner: Banner?,
    @SerializedName("solviLia")
    val pendingGuestsBanner: PendingGuestsBanner?,
    val menuList: List<GuestMenu>,
    val tableList: List<GuestTable>,
    val listList: List<GuestList>,
    val groupList: List<GuestGroup>,
    val trackingInfo: NativeDataTracking
)
