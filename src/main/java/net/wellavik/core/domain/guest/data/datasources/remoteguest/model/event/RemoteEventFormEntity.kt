/*
 * Describes a remote event form made of event details, menu and table switches, and tracking data
 * kept as a raw Gson JsonElement. Every property is nullable and defaults to null, so an absent
 * section stays null.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.event

import com.google.gson.JsonElement
import json.JsonField

data class RemoteEventFormEntity(
    val eventInfo: EventInfo? = null,
    val settings: Settings? = null,
    val trackingInfo: JsonElement? = null
) {
    /**
     * Boolean keys are annotated with an "is"-prefixed name, with the bare name as an alternate.
     */
    data class EventInfo(
        @JsonField(
            value = "isEditable",
            alternate = ["editable"]
        )
        val editable: Boolean? = null,
        val id: Int? = null,
        val title: String? = null
    )

    /**
     * Each switch is a nullable Boolean, so null, true and false stay distinct, and callers must
     * decide how to treat null.
     */
    data class Settings(
        @JsonField(
            value = "isMenuEnabled",
            alternate = ["menuEnabled"]
        )
        val menuEnabled: Boolean? = null,
        @JsonField(
            value = "isTableEnabled",
            alternate = ["tableEnabled"]
        )
        val tableEnabled: Boolean? = null
    )
}
