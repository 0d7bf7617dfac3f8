package net.wellavik.data.network.models.homescreen

/**
 * The WeddingDetails card as the preloaded cards carry it; every field may be missing.
 */
data class WeddingDetailsData(
    val title: String?,
    val subtitle: String?,
    val buttonTitle: String?,
    val imageUrl: String?
)
