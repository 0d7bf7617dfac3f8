/*
 * Wraps a DressesResponse in a single nullable field, in the same shape as DealsData.
 */
package net.wellavik.data.network.models.homescreen

data class DressesData(
    val response: DressesResponse?
)
