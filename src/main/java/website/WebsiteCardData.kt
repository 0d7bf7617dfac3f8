/*
 * Carries one website card's content: title, description, an optional visit count, three optional
 * links, thumbnails, items and tracking parameters.
 */
package website

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

/**
 * The wedding website card as tools/main/website sends it: EMPTY while the couple has no site yet.
 */
data class WebsiteCardData(
    val type: WebsiteResponseType,
    val templateId: Int?,
    val isHorizontal: Boolean,
    val title: String,
    val description: String,
    val numVisits: String?,
    val link: WebsiteLinkEntity?,
    val editLink: WebsiteLinkEntity?,
    val shareLink: WebsiteLinkEntity?,
    val thumbDesktop: String?,
    val thumbMobile: String?,
    val thumbLegacy: String?,
    val items: List<WebsiteItemEntity>?,
    val trackingParams: GoogleAnalyticsEvent?
) {
    /**
     * Both fields can be null; ContentCardHolder ignores a tap when the url is null.
     */
    class WebsiteLinkEntity(val title: String?, val url: String?)

    /**
     * Each constant keeps its wire string in value; ContentCardHolder checks for EMPTY to send the
     * primary button to tips.
     */
    enum class WebsiteResponseType(val value: String) {
        EMPTY("empty"),
        WEBSITE("website")
    }
}
