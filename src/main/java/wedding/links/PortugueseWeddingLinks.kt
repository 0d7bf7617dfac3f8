/*
 * Builds seven wedding tool menu entries with Portuguese slugs ending in "casamento". Its dress
 * list slug "/meus-vestidos-casamento" is its own and does not reuse "/mis-vestidos-novia", unlike
 * the "boda", "casamiento" and "matrimonio" sets. The LinkTypes, paths and order match the
 * seven-entry sets without a wedding list.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links with Portuguese slugs.
 */
class PortugueseWeddingLinks {
    /**
     * Named companion, so the factory is reached as PortugueseWeddingLinks.buildLinks.
     */
    companion object PortugueseWeddingLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // A new list is built per call; webBaseUrl goes unchanged into all seven items.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/agenda-tarefas-casamento"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/site-casamento"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/meus-fornecedores-casamento"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/gestor-convidados-casamento"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/orcamento-casamento"),
                NavigationItem(LinkType.DRESS_LIST, AppStrings.dressList, webBaseUrl, "/tools/DressList", "/meus-vestidos-casamento"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-casamento-wedshoots"),
            )
        }
    }
}
