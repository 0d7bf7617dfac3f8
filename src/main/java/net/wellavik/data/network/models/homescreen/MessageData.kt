/*
 * Holds a message as a required title and subtitle pair.
 */
package net.wellavik.data.network.models.homescreen

data class MessageData(
    val title: String,
    val subtitle: String
)
