/*
 * Holds a title and URL that, unlike in LinkData, are both non-null.
 */
package net.wellavik.data.network.models.homescreen

data class MainLink(
    val title: String,
    val url: String
)
