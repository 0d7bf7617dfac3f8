/*
 * Describes a table with a size and a shape type. It is a GuestListGroup but, unlike the other
 * groups, not an EditableEntity.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep
import json.JsonField

@Keep
data class GuestTable(
    override val id: Int,
    override val name: String,
    val size: Int,
    val type: Type
) : GuestListGroup {

    /**
     * Each constant's value matches its JsonField label, so both rectangular shapes use the labels
     * 2side and 1side.
     */
    @Keep
    enum class Type(val value: String) {
        @JsonField("round")
        ROUND("round"),

        @JsonField("square")
        SQUARE("square"),

        @JsonField("generic")
        GENERIC("generic"),

        @JsonField("2side")
        RECTANGULAR("2side"),

        @JsonField("1side")
        RECTANGULAR_ONE_SIDE("1side");
    }

    override fun canEdit() = true
}
