/*
 * A guest's full record as Gson reads it: contact and address fields, status codes, the events the
 * guest is in, and related guests of the same shape. Every field is nullable and defaults to null,
 * so a key missing from the body stays null.
 */
package net.wellavik.core.domain.guest.domain.entities.guestinfo

import json.JsonField

data class GuestInfoEntity(
    val address: String? = null,
    val ageRange: Int? = null,
    val gender: Int? = null,
    val city: String? = null,
    val email: String? = null,
    @field:JsonField("eventList", alternate = ["events"])
    val events: List<GuestInfoEventEntity>? = null,
    @field:JsonField("groupId", alternate = ["idGroup"])
    val groupId: Int? = null,
    @field:JsonField("id", alternate = ["idGuest", "guestId"])
    val id: Int? = null,
    val lastName: String? = null,
    val mobile: String? = null,
    val name: String? = null,
    @field:JsonField("isHotelNeed", alternate = ["needsHotel"])
    val needHotel: Boolean? = null,
    @field:JsonField("notes", alternate = ["note"])
    val notes: String? = null,
    val phone: String? = null,
    @field:JsonField("relatedGuestList", alternate = ["relatedGuests"])
    val relatedGuests: List<GuestInfoEntity>? = null,
    val state: String? = null,
    @field:JsonField("zipCode", alternate = ["zip"])
    val zip: String? = null,
    val isCouple: Boolean? = null,
    @field:JsonField("shareUrl", alternate = ["shareURL"])
    val shareUrl: String? = null,
    val idCity: String? = null,
    val idCountry: String? = null,
    val idRegion: String? = null,
    val status: Int? = null,
    val selectedMenu: GuestInfoEventEntity.SelectedMenu? = null,
    val selectedTable: GuestInfoEventEntity.SelectedTable? = null
)
