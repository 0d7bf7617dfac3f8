/*
 * Builds the ordered list of seven navigation items for the English wedding menu. Each item pairs
 * a link type and a label with a url pattern and an English web view path, and all items share the
 * given base url. The url patterns are the same as in the Spanish and Portuguese menus; only the
 * web view paths change with the language. Unlike the Portuguese menu, it has no registry item.
 * The order of the list is the order in which the items are written.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Holds no state; only the companion's create is used.
 */
internal class EnglishWeddingMenu {
    companion object {
        /**
         * Returns a new list on each call. webBaseUrl goes unchanged into every item, so a wrong
         * base url affects all seven.
         */
        fun create(webBaseUrl: String) =
            listOf(
                NavigationItem(
                    link = LinkType.CHECKLIST,
                    name = AppStrings.CHECKLIST,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Checklist",
                    webViewPath = "/wedding-to-do-list"
                ),
                NavigationItem(
                    link = LinkType.WEBSITE,
                    name = AppStrings.WEBSITE,
                    baseUrl = webBaseUrl,
                    urlPattern = "/website/index.php?actionReferrer=850",
                    webViewPath = "/wedding-website"
                ),
                NavigationItem(
                    link = LinkType.VENDORS,
                    name = AppStrings.VENDORS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Vendors",
                    webViewPath = "/my-wedding-providers"
                ),
                NavigationItem(
                    link = LinkType.GUESTS,
                    name = AppStrings.GUESTS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Guests",
                    webViewPath = "/wedding-guest-list"
                ),
                NavigationItem(
                    link = LinkType.BUDGET,
                    name = AppStrings.BUDGET,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Budget",
                    webViewPath = "/wedding-budget-planner"
                ),
                NavigationItem(
                    link = LinkType.DRESS,
                    name = AppStrings.DRESS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/DressList",
                    webViewPath = "/my-wedding-dresses"
                ),
                NavigationItem(
                    link = LinkType.WEDSHOOTS,
                    name = AppStrings.WEDSHOOTS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Wedshoots",
                    webViewPath = "/album-wedding-wedshoots"
                )
            )
    }
}
