/*
 * Deals list from the data layer plus a view-all title and url, none nullable.
 */
package net.wellavik.domain.homescreen.main.model

import net.wellavik.data.network.models.homescreen.MainDealsItems

data class MainDealsEntity(
    val deals: List<MainDealsItems>,
    val viewAllTitle: String,
    val viewAllUrl: String
)
