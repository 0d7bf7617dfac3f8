/*
 * Builds the ordered list of seven navigation items for the Spanish wedding menu, each with a link
 * type, a label, a shared base url, a url pattern and a Spanish web view path. Its link types,
 * labels, url patterns and order match the English menu item for item; only the web view paths
 * change. Like the English menu, it has no REGISTRY item, unlike the Portuguese one. Editing a url
 * pattern here without editing the other menus makes the languages point to different tool pages.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Holds no state; only the companion's create is used.
 */
internal class SpanishWeddingMenu {
    companion object {
        /**
         * Returns a new list on each call, with webBaseUrl placed unchanged into every item.
         */
        fun create(webBaseUrl: String) =
            listOf(
                NavigationItem(
                    link = LinkType.CHECKLIST,
                    name = AppStrings.CHECKLIST,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Checklist",
                    webViewPath = "/agenda-tareas-casamiento"
                ),
                NavigationItem(
                    link = LinkType.WEBSITE,
                    name = AppStrings.WEBSITE,
                    baseUrl = webBaseUrl,
                    urlPattern = "/website/index.php?actionReferrer=850",
                    webViewPath = "/web-casamiento"
                ),
                NavigationItem(
                    link = LinkType.VENDORS,
                    name = AppStrings.VENDORS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Vendors",
                    webViewPath = "/mis-proveedores-casamiento"
                ),
                NavigationItem(
                    link = LinkType.GUESTS,
                    name = AppStrings.GUESTS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Guests",
                    webViewPath = "/gestor-invitados-casamiento"
                ),
                NavigationItem(
                    link = LinkType.BUDGET,
                    name = AppStrings.BUDGET,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Budget",
                    webViewPath = "/presupuestador-casamiento"
                ),
                NavigationItem(
                    link = LinkType.DRESS,
                    name = AppStrings.DRESS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/DressList",
                    webViewPath = "/mis-vestidos-novia"
                ),
                NavigationItem(
                    link = LinkType.WEDSHOOTS,
                    name = AppStrings.WEDSHOOTS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Wedshoots",
                    webViewPath = "/album-casamiento-wedshoots"
                )
            )
    }
}
