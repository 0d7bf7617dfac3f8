/*
 * Holds seven theme colors as Ints, mapped from snake_case JSON keys by Moshi's @Json names, with
 * only overlay allowed to be null. equals, hashCode and toString are written by hand over the same
 * seven fields, so any new constructor field must be added to all three for equal objects to keep
 * equal hashes.
 */
package com.talsano.surveys.entities.survey.theme

import com.squareup.moshi.Json
import com.talsano.surveys.infrastructure.serialization.HexColor
import com.talsano.surveys.infrastructure.serialization.NullableHexColor

data class ClassicColorScheme(
    @HexColor @Json(name = "bg_primary") val backgroundPrimary: Int,
    @HexColor @Json(name = "bg_secondary") val backgroundSecondary: Int,
    @HexColor @Json(name = "accent") val accent: Int,
    @HexColor @Json(name = "text_primary") val textPrimary: Int,
    @HexColor @Json(name = "text_secondary") val textSecondary: Int,
    @HexColor @Json(name = "text_accent") val textAccent: Int,
    @NullableHexColor @Json(name = "overlay") val overlay: Int?
) : ColorScheme() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassicColorScheme) return false

        if (backgroundPrimary != other.backgroundPrimary) return false
        if (backgroundSecondary != other.backgroundSecondary) return false
        if (accent != other.accent) return false
        if (textPrimary != other.textPrimary) return false
        if (textSecondary != other.textSecondary) return false
        if (textAccent != other.textAccent) return false
        if (overlay != other.overlay) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with a multiplier of 31 in constructor order; with accent 1 and every
        // other field 0, the result is 31^4 = 923521, and large colors simply wrap around Int
        // overflow.
        var result = backgroundPrimary
        result = 31 * result + backgroundSecondary
        result = 31 * result + accent
        result = 31 * result + textPrimary
        result = 31 * result + textSecondary
        result = 31 * result + textAccent
        // A null overlay hashes like 0, which is harmless because equals still tells null and 0
        // apart.
        result = 31 * result + (overlay ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClassicColorScheme{" +
                "backgroundPrimary=" + backgroundPrimary +
                ", backgroundSecondary=" + backgroundSecondary +
                ", accent=" + accent +
                ", textPrimary=" + textPrimary +
                ", textSecondary=" + textSecondary +
                ", textAccent=" + textAccent +
                ", overlay=" + overlay +
                '}'.toString()
    }
}
