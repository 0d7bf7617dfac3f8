/*
 * Remote group record whose name is tagged with key name and alternate title.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.group

import json.JsonField

data class RemoteGroupEntity(
    val id: Int? = null,
    @JsonField(value = "name", alternate = ["title"])
    val name: String? = null
)
