/*
 * A wrapper whose non-null response holds the city filter results.
 */
package net.wellavik.data.network.models.vendors

data class FiltersCitiesData(
    val response: FiltersCitiesResponse
)
