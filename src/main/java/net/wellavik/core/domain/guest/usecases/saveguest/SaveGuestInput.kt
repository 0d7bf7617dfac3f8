/*
 * Carries the data for saving a guest: name, ageRange, isHotelNeed and eventList must be given,
 * all other fields default to null, and @Keep on both classes stops code shrinking from removing
 * or renaming them.
 */
package net.wellavik.core.domain.guest.usecases.saveguest

import androidx.annotation.Keep

@Keep
class SaveGuestInput(
    val name: String,

    val ageRange: Int,

    val isHotelNeed: Boolean,

    val eventList: List<Event>,

    val id: Int? = null,
    val parentId: Int? = null,
    val email: String? = null,
    val phone: String? = null,
    val mobile: String? = null,
    val address: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val state: String? = null,
    val notes: String? = null,
    val lastName: String? = null,
    val groupId: Int? =null
) {
    @Keep
    class Event(
        val id: Int,
        val status: Int? = null,
        val listId: Int? = null,
        val tableId: Int? = null,
        val menuId: Int? = null
    )
}
