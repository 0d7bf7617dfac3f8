/*
 * Builds six English-slug menu entries and leaves out both DRESS_LIST and WEDDING_LIST, while
 * keeping the GUESTS entry. All the slugs it does include are the same as those in
 * EnglishProviderLinks, so edits to the shared entries there may need repeating here.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links with English slugs ("providers" wording), without the dress list.
 */
class EnglishNoGuestLinks {
    /**
     * Named companion, so the factory is called as EnglishNoGuestLinks.buildLinks.
     */
    companion object EnglishNoGuestLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // Returns a new six-item list per call; webBaseUrl is handed unchanged to each
            // NavigationItem.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/wedding-to-do-list"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/wedding-website"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/my-wedding-providers"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/wedding-guest-list"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/wedding-budget-planner"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-wedding-wedshoots"),
            )
        }
    }
}
