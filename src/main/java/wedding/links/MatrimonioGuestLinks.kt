/*
 * Builds seven "matrimonio" menu entries whose guests slug is the plain "/invitados-matrimonio".
 * Compared with MatrimonioLinks, the checklist slug gains "tareas" and the budget slug stays
 * "/presupuesto-matrimonio". The three "matrimonio" sets share the website, vendors, dress and
 * album slugs, so those may need changing in all of them together.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links whose slugs use "matrimonio", with a plain guests slug.
 */
class MatrimonioGuestLinks {
    /**
     * Named companion, so the factory is called as MatrimonioGuestLinks.buildLinks.
     */
    companion object MatrimonioGuestLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // Returns a new list per call, in this order, with webBaseUrl forwarded unchanged.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/agenda-tareas-matrimonio"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/web-matrimonio"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/mis-proveedores-matrimonio"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/invitados-matrimonio"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/presupuesto-matrimonio"),
                NavigationItem(LinkType.DRESS_LIST, AppStrings.dressList, webBaseUrl, "/tools/DressList", "/mis-vestidos-novia"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-matrimonio-wedshoots"),
            )
        }
    }
}
