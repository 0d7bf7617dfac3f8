/*
 * Builds seven wedding tool menu entries whose slugs use "casamiento", with the same LinkTypes and
 * tool paths as the "boda" set that lacks a wedding list. The guests slug uses "gestor-invitados"
 * rather than "lista-invitados". The dress list keeps the "/mis-vestidos-novia" slug that the
 * "boda" and "matrimonio" sets also use.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links whose slugs use "casamiento".
 */
class CasamientoLinks {
    /**
     * Named companion, so CasamientoLinks.buildLinks is called without creating an instance.
     */
    companion object CasamientoLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // Every call returns a new list in this fixed order, with webBaseUrl copied into each
            // item as passed.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/agenda-tareas-casamiento"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/web-casamiento"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/mis-proveedores-casamiento"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/gestor-invitados-casamiento"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/presupuestador-casamiento"),
                NavigationItem(LinkType.DRESS_LIST, AppStrings.dressList, webBaseUrl, "/tools/DressList", "/mis-vestidos-novia"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-casamiento-wedshoots"),
            )
        }
    }
}
