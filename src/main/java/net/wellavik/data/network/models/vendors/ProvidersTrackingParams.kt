/*
 * Carries the click tracking parameters as one nullable Click value.
 */
package net.wellavik.data.network.models.vendors

data class ProvidersTrackingParams(
        val click: Click?
)
