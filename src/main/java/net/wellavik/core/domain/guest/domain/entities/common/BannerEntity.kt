/*
 * Groups a banner's title, subtitle, image URL and button; every field has a default.
 */
package net.wellavik.core.domain.guest.domain.entities.common

data class BannerEntity(
    val button: ButtonEntity = ButtonEntity(),
    val imageUrl: String = "",
    val subtitle: String = "",
    val title: String = ""
)
