/*
 * Groups a non-null list of MainDealsItems with a single required MainLink.
 */
package net.wellavik.data.network.models.homescreen

data class MainDealsData(
    val items: List<MainDealsItems>,
    val link: MainLink
)
