/*
 * Immutable record of one guest's contact, address, event, menu and table data; relatedGuestList
 * nests further FormInfoGuest values of the same shape.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo

import androidx.annotation.Keep
import gender.Gender

/**
 * Only gender has a default, Gender.DEFAULT.value, used when it is omitted; ageRange, groupId,
 * selectedMenu and selectedTable are nullable but must still be passed explicitly.
 */
@Keep
data class FormInfoGuest(
    val address: String,
    val ageRange: Int?,
    val gender: Int? = Gender.DEFAULT.value,
    val city: String,
    val email: String,
    val eventList: List<FormInfoGuestEvent>,
    val groupId: Int?,
    val id: Int,
    val lastName: String,
    val mobile: String,
    val name: String,
    val isHotelNeed: Boolean,
    val notes: String,
    val phone: String,
    val relatedGuestList: List<FormInfoGuest>,
    val state: String,
    val zipCode: String,
    val isCouple: Boolean,
    val shareUrl: String,
    val idCity: String,
    val idCountry: String,
    val idRegion: String,
    val status: Int,
    val selectedMenu: FormInfoGuestEvent.SelectedMenu?,
    val selectedTable: FormInfoGuestEvent.SelectedTable?
)
