/*
 * A form payload holding the events and groups to choose from, a guest's info, the share URL and
 * raw tracking JSON; every field is nullable.
 */
package net.wellavik.core.domain.guest.domain.entities.guestinfo

import com.google.gson.JsonElement
import json.JsonField

data class NewGuestFormEntity(
    @field:JsonField(value = "eventList", alternate = ["events"])
    val events: List<GuestInfoEventEntity>? = null,
    @field:JsonField(value = "groupList", alternate = ["groups"])
    val groups: List<Group>? = null,
    val guestInfo: GuestInfoEntity? = null,
    @field:JsonField(value = "shareUrl", alternate = ["shareURL"])
    val shareURL: String? = null,
    val trackingInfo: JsonElement? = null,
) {
    /**
     * A group's id and name; name is read from "name" or "title".
     */
    data class Group(
        val id: Int? = null,
        @field:JsonField(value = "name", alternate = ["title"])
        val name: String? = null
    )
}
