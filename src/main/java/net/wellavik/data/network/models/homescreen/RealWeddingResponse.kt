/*
 * A CardData subtype for a titled card; any of its four fields may be null.
 */
package net.wellavik.data.network.models.homescreen

data class RealWeddingResponse(
    val title: String?,
    val description: String?,
    val background: BackgroundData?,
    val button: LinkData?
) : CardData()
