/*
 * Describes one deal entry with five non-null strings and an isNew flag.
 */
package net.wellavik.data.network.models.homescreen

data class MainDealsItems(
    val id: String,
    val name: String,
    val title: String,
    val description: String,
    val image: String,
    val isNew: Boolean
)
