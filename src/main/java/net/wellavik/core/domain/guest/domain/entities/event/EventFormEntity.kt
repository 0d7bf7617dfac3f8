/*
 * Bundles an event form's identity, editability, menu and table flags, and a free-form Gson JSON
 * tracking tree; every field has a default, so a no-argument instance is valid.
 */
package net.wellavik.core.domain.guest.domain.entities.event

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class EventFormEntity(
    val eventInfo: EventInfo = EventInfo(),
    val settings: Settings = Settings(),
    val trackingInfo: JsonElement = JsonObject()
) {
    data class EventInfo(
        val isEditable: Boolean = false,
        val id: Int = -1,
        val title: String = ""
    )

    data class Settings(
        val isMenuEnabled: Boolean = false,
        val isTableEnabled: Boolean = false
    )
}
