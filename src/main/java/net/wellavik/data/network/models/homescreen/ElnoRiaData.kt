package net.wellavik.data.network.models.homescreen

/**
 * The ElnoRia card as the preloaded cards carry it; every field may be missing.
 */
data class ElnoRiaData(
    val title: String?,
    val subtitle: String?,
    val buttonTitle: String?,
    val imageUrl: String?
)
