/*
 * Wraps a nullable StatsResponse, so callers must null-check it before reading items.
 */
package net.wellavik.data.network.models.homescreen

data class StatsData(
    val response: StatsResponse?,
)
