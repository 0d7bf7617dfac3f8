/*
 * Builds the ordered list of eight wedding tool menu entries whose public slugs use "boda"
 * wording, and it is one of the two "boda" sets that include the WEDDING_LIST entry. Each entry
 * pairs a LinkType and an AppStrings label with the caller's base URL, an internal path and a
 * public slug.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links whose slugs use "boda", including the wedding list.
 */
class BodaLinks {
    /**
     * The companion is named, so callers reach the factory as BodaLinks.buildLinks without
     * creating an instance.
     */
    companion object BodaLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // A new list is built on each call, in this order, and webBaseUrl goes unchanged into
            // every item; WEDDING_LIST sits between BUDGET and DRESS_LIST.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/agenda-tareas-boda"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/web-boda"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/mis-proveedores-boda"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/lista-invitados-boda"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/presupuestador-boda"),
                NavigationItem(LinkType.WEDDING_LIST, AppStrings.weddingList, webBaseUrl, "/tools/ListaUser", "/lista-boda"),
                NavigationItem(LinkType.DRESS_LIST, AppStrings.dressList, webBaseUrl, "/tools/DressList", "/mis-vestidos-novia"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-boda-wedshoots"),
            )
        }
    }
}
