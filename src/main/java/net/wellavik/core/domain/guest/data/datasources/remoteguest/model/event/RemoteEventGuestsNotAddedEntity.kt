/*
 * Data holders for a remote response listing guests and groups, with Guest and Group nested
 * inside. Every Guest and Group field is nullable and defaults to null, so absent values stay
 * null.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.event

import json.JsonField

data class RemoteEventGuestsNotAddedEntity(
    val guests: List<Guest>,
    val groups: List<Group>
) {

    data class Group(
        val canEdit: Boolean? = null,
        val id: Int? = null,
        val name: String? = null
    )

    data class Guest(
        @JsonField(value = "id", alternate = ["idGuest"])
        val id: Int? = null,
        @JsonField(value = "groupId", alternate = ["idGroup"])
        val groupId: Int? = null,
        @JsonField(value = "listId", alternate = ["idList"])
        val listId: Int? = null,
        @JsonField(value = "menuId", alternate = ["idMenu"])
        val menuId: Int? = null,
        @JsonField(value = "tableId", alternate = ["idTable"])
        val tableId: Int? = null,
        val lastName: String? = null,
        val name: String? = null,
        @JsonField(value = "relatedGuestList", alternate = ["relatedGuests"])
        val relatedGuests: List<Guest>? = null,
        val status: Int? = null
    )
}
