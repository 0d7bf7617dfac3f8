/*
 * Builds seven English-slug menu entries that use "vendors" wording, giving "/my-wedding-vendors"
 * for VENDORS and the plural "/wedding-websites" for WEBSITE. All other entries match
 * EnglishProviderLinks in path, slug and order.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links with English slugs ("vendors" wording).
 */
class EnglishWeddingLinks {
    /**
     * Named companion, so the factory is reached as EnglishWeddingLinks.buildLinks.
     */
    companion object EnglishWeddingLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // A new list is built per call; the WEBSITE entry's path carries a query string where
            // the others are plain "/tools/..." paths.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/wedding-to-do-list"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/wedding-websites"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/my-wedding-vendors"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/wedding-guest-list"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/wedding-budget-planner"),
                NavigationItem(LinkType.DRESS_LIST, AppStrings.dressList, webBaseUrl, "/tools/DressList", "/my-wedding-dresses"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-wedding-wedshoots"),
            )
        }
    }
}
