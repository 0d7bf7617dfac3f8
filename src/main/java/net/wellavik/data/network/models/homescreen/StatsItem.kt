/*
 * Holds one stats entry with every field nullable; num and total are strings, not numbers.
 */
package net.wellavik.data.network.models.homescreen

data class StatsItem(
    val title: String?,
    val secondaryLabel: String?,
    val url: String?,
    val num: String?,
    val total: String?,
    val label: String?,
    val type: String?,
) : CardData()
