package net.wellavik.data.network.models.homescreen

/**
 * Same fields as RealWeddingResponse but a separate CardData subtype, so the two never
 * compare equal.
 */
data class ShopResponse(
    val title: String?,
    val description: String?,
    val background: BackgroundData?,
    val button: LinkData?
) : CardData()
