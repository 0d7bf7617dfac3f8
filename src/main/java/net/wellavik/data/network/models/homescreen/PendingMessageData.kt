/*
 * Holds a title and link pair, and neither value may be null.
 */
package net.wellavik.data.network.models.homescreen

data class PendingMessageData(
    val title: String,
    val link: String
)
