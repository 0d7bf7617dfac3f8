/*
 * Turns network tracking data into a card's tracking entity. show and params are passed on
 * unchanged. The click JSON is converted to the network click model, and its data-track fields are
 * copied into plainly named properties.
 */
package tracking

import com.bravatec.android.lib.base.extensions.convert
import com.google.gson.JsonElement
import net.wellavik.data.network.models.homescreen.TrackParams
import net.wellavik.data.network.models.homescreen.TrackingParamsData
import net.wellavik.data.network.models.homescreen.TrackClickData as TrackClickResponse

/**
 * A card's tracking: the event sent when it shows, and the click it reports.
 */
data class TrackingParamsEntity(
    val show: JsonElement?,
    val click: TrackClickData?,
    val params: TrackParams? = null
)

/**
 * Every field is nullable and holds the value of the matching network click field as is.
 */
data class TrackClickData(
    val category: String?,
    val action: String?,
    val label: String?,
    val value: Int?,
    val nonInteraction: Int?,
    val vendorId: String?,
    val href: String?,
    val thumbId: String?,
    val originZone: String?
)

/**
 * The click arrives under its data-track-* keys.
 */
fun TrackingParamsData.toTrackingParams() = TrackingParamsEntity(
    show = show,
    click = click?.takeIf { it.isJsonObject }?.convert(TrackClickResponse::class)?.let {
        // The click is null when the element is absent or not a JSON object, so an array or a
        // primitive drops it instead of failing.
        TrackClickData(
            category = it.dataTrackC,
            action = it.dataTrackA,
            label = it.dataTrackL,
            value = it.dataTrackV,
            nonInteraction = it.dataTrackNi,
            vendorId = it.dataVendorId,
            href = it.dataHref,
            thumbId = it.dataThumbId,
            originZone = it.dataOriginZone
        )
    },
    params = params
)
