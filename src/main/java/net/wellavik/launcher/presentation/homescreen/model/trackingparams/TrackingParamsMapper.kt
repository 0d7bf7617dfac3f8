/*
 * Turns a domain TrackingParamsEntity into presentation TrackingParams in two ways that differ
 * only in how the click is built.
 */
package net.wellavik.launcher.presentation.homescreen.model.trackingparams

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import tracking.TrackClickData
import tracking.TrackingParamsEntity

/**
 * The click is copied field by field through TrackClickData.map rather than through the generic
 * convert helper.
 */
val TrackingParamsEntity.manualClickMap
    get() =
        TrackingParams(
            show?.convert(GoogleAnalyticsEvent::class),
            click?.map
        )

val TrackingParamsEntity.map
    get() =
        TrackingParams(
            show?.convert(GoogleAnalyticsEvent::class),
            click?.convert(TrackClick::class)
        )


/**
 * Plain one-to-one copy of all nine fields.
 */
val TrackClickData.map
    get() = TrackClick(
        category = category,
        action = action,
        label = label,
        value = value,
        nonInteraction = nonInteraction,
        vendorId = vendorId,
        href = href,
        thumbId = thumbId,
        originZone = originZone
    )
