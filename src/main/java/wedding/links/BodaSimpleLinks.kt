/*
 * Builds the same "boda" menu as BodaLinks but without the WEDDING_LIST entry, which leaves seven
 * entries. The remaining entries keep the same paths, slugs and order, so a change to a shared
 * entry usually has to be made in both files.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links whose slugs use "boda", without the wedding list.
 */
class BodaSimpleLinks {
    /**
     * Callers reach the factory through the class name, as BodaSimpleLinks.buildLinks.
     */
    companion object BodaSimpleLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // A fresh seven-item list is built per call; webBaseUrl is passed unchanged to each
            // NavigationItem.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/agenda-tareas-boda"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/web-boda"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/mis-proveedores-boda"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/lista-invitados-boda"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/presupuestador-boda"),
                NavigationItem(LinkType.DRESS_LIST, AppStrings.dressList, webBaseUrl, "/tools/DressList", "/mis-vestidos-novia"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-boda-wedshoots"),
            )
        }
    }
}
