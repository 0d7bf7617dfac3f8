/*
 * Contest card content with title, highlighted text, description, link button and background, all
 * nullable.
 */
package net.wellavik.data.network.models.homescreen

data class ContestResponse(
    val title: String?,
    val highlighted: String?,
    val description: String?,
    val button: LinkData?,
    val background: BackgroundData?
): CardData()
