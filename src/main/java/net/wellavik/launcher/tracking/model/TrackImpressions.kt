/*
 * Extends TrackingInfo with an optional list of impression strings, and passes the other six
 * arguments unchanged to the parent constructor.
 */
package net.wellavik.launcher.tracking.model

import net.wellavik.data.base.TrackingInfo

class TrackImpressions(
    name: String?,
    type: String?,
    url: String?,
    value: String?,
    params: Map<String, String>?,
    headers: Map<String, String>?,
    val trackImpressions: List<String>?
) : TrackingInfo(
    name,
    type,
    url,
    value,
    params,
    headers
)
