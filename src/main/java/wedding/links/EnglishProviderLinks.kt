/*
 * Builds seven English-slug menu entries that use "providers" wording for the vendors slug. The
 * only other differences from EnglishWeddingLinks are on the website entry: it uses the singular
 * "/wedding-website" slug here and "/wedding-websites" there. Every other path, slug and the order
 * of entries match EnglishWeddingLinks.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links with English slugs ("providers" wording).
 */
class EnglishProviderLinks {
    /**
     * Named companion, so callers use EnglishProviderLinks.buildLinks directly on the class.
     */
    companion object EnglishProviderLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // Each call builds a fresh list in this order; webBaseUrl is forwarded unchanged into
            // every item.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/wedding-to-do-list"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/wedding-website"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/my-wedding-providers"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/wedding-guest-list"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/wedding-budget-planner"),
                NavigationItem(LinkType.DRESS_LIST, AppStrings.dressList, webBaseUrl, "/tools/DressList", "/my-wedding-dresses"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-wedding-wedshoots"),
            )
        }
    }
}
