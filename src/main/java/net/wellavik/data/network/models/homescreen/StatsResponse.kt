/*
 * Holds the stats items; both the list and each entry may be null.
 */
package net.wellavik.data.network.models.homescreen

data class StatsResponse(
    val items: List<StatsItem?>?,
) : CardData()
