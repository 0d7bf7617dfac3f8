/*
 * A guest group, whose name is read from either the name key or the title key.
 */
package net.wellavik.core.domain.guest.domain.entities.group

import json.JsonField

data class GroupEntity(
    val id: Int? = null,
    @JsonField(value = "name", alternate = ["title"])
    val name: String? = null
)
