/*
 * Bundles optional search and found data; either may be null.
 */
package net.wellavik.data.network.models.homescreen

data class OptionsData(
    val search: SearchData?,
    val found: FoundData?
)
