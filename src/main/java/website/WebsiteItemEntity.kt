/*
 * Holds one website item with its layout, its desktop and mobile thumbnails, and an optional link
 * carrying tracking parameters.
 */
package website

import tracking.TrackingParamsEntity

data class WebsiteItemEntity(
    val name: String,
    val isHorizontal: Boolean,
    val thumbDesktop: String,
    val thumbMobile: String,
    val link: WebsiteItemLink?
) {
    class WebsiteItemLink(
        val title: String,
        val url: String,
        val trackingParams: TrackingParamsEntity?
    )
}
