/*
 * Extends TrackingInfo with an optional click-tracking string, and passes the other six arguments
 * unchanged to the parent constructor.
 */
package net.wellavik.launcher.tracking.model

import net.wellavik.data.base.TrackingInfo

class TrackClicks(
    name: String?,
    type: String?,
    url: String?,
    value: String?,
    params: Map<String, String>?,
    headers: Map<String, String>?,
    val trackingClicks: String?
) : TrackingInfo(
    name,
    type,
    url,
    value,
    params,
    headers
)
