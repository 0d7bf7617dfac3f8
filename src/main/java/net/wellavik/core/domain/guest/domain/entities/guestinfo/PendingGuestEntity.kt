/*
 * Pairs a required list of pending guests with optional raw JSON tracking data.
 */
package net.wellavik.core.domain.guest.domain.entities.guestinfo

import com.google.gson.JsonElement
import json.JsonField

data class PendingGuestEntity(
    val guests: List<Guest>,
    val trackingInfo: JsonElement? = null
) {

    /**
     * Every field is nullable. The id is named id, with idGuest as the alternate JSON name.
     */
    data class Guest(
        @JsonField(value = "id", alternate = ["idGuest"])
        val id: Int? = null,
        val name: String? = null,
        val lastName: String? = null,
        val email: String? = null,
    )

}
