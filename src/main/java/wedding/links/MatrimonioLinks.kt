/*
 * Builds seven "matrimonio" menu entries using the shortest checklist slug, "/agenda-matrimonio",
 * and "/lista-invitados-matrimonio" for guests. The budget slug "/presupuesto-matrimonio" matches
 * MatrimonioGuestLinks, while MatrimonioOrganizerLinks uses "presupuestador" instead. Paths and
 * entry order match the other "matrimonio" sets.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links whose slugs use "matrimonio" with Spanish wording.
 */
class MatrimonioLinks {
    /**
     * Named companion, so callers use MatrimonioLinks.buildLinks directly.
     */
    companion object MatrimonioLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // A new list is built per call; only the slug strings distinguish it from the sibling
            // "matrimonio" sets.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/agenda-matrimonio"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/web-matrimonio"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/mis-proveedores-matrimonio"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/lista-invitados-matrimonio"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/presupuesto-matrimonio"),
                NavigationItem(LinkType.DRESS_LIST, AppStrings.dressList, webBaseUrl, "/tools/DressList", "/mis-vestidos-novia"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-matrimonio-wedshoots"),
            )
        }
    }
}
