/*
 * Remote menu item holding an integer id that defaults to -1 and a name that defaults to empty.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model

import json.JsonField

data class RemoteMenuItemEntity(
    val id: Int = -1,
    @JsonField(
        value = "name",
        alternate = ["title"]
    )
    val name: String = ""
)
