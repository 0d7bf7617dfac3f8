/*
 * Builds seven "matrimonio" menu entries whose guests slug is "/organizador-invitados-matrimonio"
 * and whose budget slug is "/presupuestador-matrimonio". The checklist slug
 * "/agenda-tareas-matrimonio" matches MatrimonioGuestLinks. Paths, LinkTypes and order are the
 * same as in the other seven-entry Spanish sets.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links whose slugs use "matrimonio", with a guest organizer slug.
 */
class MatrimonioOrganizerLinks {
    /**
     * Named companion, so MatrimonioOrganizerLinks.buildLinks is called without an instance.
     */
    companion object MatrimonioOrganizerLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // Every call returns a fresh list in this order, with webBaseUrl passed unchanged into
            // each item.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/agenda-tareas-matrimonio"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/web-matrimonio"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/mis-proveedores-matrimonio"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/organizador-invitados-matrimonio"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/presupuestador-matrimonio"),
                NavigationItem(LinkType.DRESS_LIST, AppStrings.dressList, webBaseUrl, "/tools/DressList", "/mis-vestidos-novia"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-matrimonio-wedshoots"),
            )
        }
    }
}
