/*
 * A wrapper exposing one non-null FiltersExtendedResponse under response.
 */
package net.wellavik.data.network.models.vendors

data class FiltersExtendedData(
    val response: FiltersExtendedResponse
)
