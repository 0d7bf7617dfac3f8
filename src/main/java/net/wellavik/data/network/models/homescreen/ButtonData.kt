/*
 * Immutable pair of a button's display text and its target URL.
 */
package net.wellavik.data.network.models.homescreen

data class ButtonData(
    val text: String,
    val url: String
)
