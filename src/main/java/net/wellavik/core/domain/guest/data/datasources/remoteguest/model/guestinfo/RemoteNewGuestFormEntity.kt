/*
 * Models the remote new-guest form: the events and guest groups to pick from, guest info, a share
 * link and tracking data kept as an untyped JSON tree.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.guestinfo

import com.google.gson.JsonElement
import json.JsonField

data class RemoteNewGuestFormEntity(
    @field:JsonField(value = "eventList", alternate = ["events"])
    val events: List<RemoteGuestInfoEventEntity>? = null,
    @field:JsonField(value = "groupList", alternate = ["groups"])
    val groups: List<Group>? = null,
    val guestInfo: RemoteGuestInfoEntity? = null,
    @field:JsonField(value = "shareUrl", alternate = ["shareURL"])
    val shareURL: String? = null,
    val trackingInfo: JsonElement? = null,
) {
    data class Group(
        val id: Int? = null,
        @field:JsonField(value = "name", alternate = ["title"])
        val name: String? = null
    )
}
