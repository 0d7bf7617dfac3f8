/*
 * Models a Google Analytics event and turns it into a ga_trackEventAll call. Gson reads each field
 * from its data-track-* key or from its camelCase or plain alternate. The script is produced only
 * when all five values are present; otherwise javascript is an empty string.
 */
package net.wellavik.core.core_domain_tracking.domain.entities.events

import com.google.gson.annotations.SerializedName
import stringutils.escapeForJs

data class GoogleAnalyticsEvent(
    @SerializedName(value = "data-track-c", alternate = ["dataTrackC", "category"])
    val category: String?,
    @SerializedName(value = "data-track-a", alternate = ["dataTrackA", "action"])
    val action: String?,
    @SerializedName(value = "data-track-l", alternate = ["dataTrackL", "label"])
    val label: String?,
    @SerializedName(value = "data-track-v", alternate = ["dataTrackV", "value"])
    val value: Int?,
    @SerializedName(value = "data-track-ni", alternate = ["dataTrackNi", "nonInteraction"])
    val nonInteraction: Int?
) : TrackingEvent {

    /**
     * The three strings must be non-empty, but value and nonInteraction only need to be non-null,
     * so a 0 still passes.
     */
    private fun areParamsValid() = !category.isNullOrEmpty()
            && !action.isNullOrEmpty()
            && !label.isNullOrEmpty()
            && nonInteraction != null
            && value != null

    /**
     * The strings are escaped inside single quotes and the Ints are written as bare numbers,
     * nonInteraction before value, e.g. ('c', 'a', 'l', 1, 5).
     */
    override val javascript: String
        get() = if (areParamsValid()) {
            "ga_trackEventAll('${category.orEmpty().escapeForJs()}', '${action.orEmpty().escapeForJs()}', '${label.orEmpty().escapeForJs()}', $nonInteraction, $value);"
        } else {
            ""
        }
}
