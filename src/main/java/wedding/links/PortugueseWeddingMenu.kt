/*
 * Builds the ordered list of eight navigation items for the Portuguese wedding menu, each with a
 * link type, a label, a shared base url, a url pattern and a Portuguese web view path. It is the
 * only language menu here with a REGISTRY item. That item sits between BUDGET and DRESS and uses
 * its own "/tools/ListaUser" pattern. The other seven items use the same link types, labels, url
 * patterns and order as the English and Spanish menus, so only their web view paths differ. Adding
 * or removing an item changes the menu's order and length.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Holds no state; only the companion's create is used.
 */
internal class PortugueseWeddingMenu {
    companion object {
        /**
         * Returns a new list on each call, with webBaseUrl placed unchanged into all eight items.
         */
        fun create(webBaseUrl: String) =
            listOf(
                NavigationItem(
                    link = LinkType.CHECKLIST,
                    name = AppStrings.CHECKLIST,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Checklist",
                    webViewPath = "/agenda-tarefas-casamento"
                ),
                NavigationItem(
                    link = LinkType.WEBSITE,
                    name = AppStrings.WEBSITE,
                    baseUrl = webBaseUrl,
                    urlPattern = "/website/index.php?actionReferrer=850",
                    webViewPath = "/site-casamento"
                ),
                NavigationItem(
                    link = LinkType.VENDORS,
                    name = AppStrings.VENDORS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Vendors",
                    webViewPath = "/meus-fornecedores-casamento"
                ),
                NavigationItem(
                    link = LinkType.GUESTS,
                    name = AppStrings.GUESTS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Guests",
                    webViewPath = "/gestor-convidados-casamento"
                ),
                NavigationItem(
                    link = LinkType.BUDGET,
                    name = AppStrings.BUDGET,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Budget",
                    webViewPath = "/orcamento-casamento"
                ),
                NavigationItem(
                    link = LinkType.REGISTRY,
                    name = AppStrings.REGISTRY,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/ListaUser",
                    webViewPath = "/lista-casamento"
                ),
                NavigationItem(
                    link = LinkType.DRESS,
                    name = AppStrings.DRESS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/DressList",
                    webViewPath = "/meus-vestidos-noiva"
                ),
                NavigationItem(
                    link = LinkType.WEDSHOOTS,
                    name = AppStrings.WEDSHOOTS,
                    baseUrl = webBaseUrl,
                    urlPattern = "/tools/Wedshoots",
                    webViewPath = "/album-casamento-wedshoots"
                )
            )
    }
}
