/*
 * Builds eight wedding tool menu entries with French slugs, including WEDDING_LIST. That makes it
 * one of three sets here with that entry, alongside BodaLinks and ItalianWeddingLinks. Each entry
 * joins a LinkType, an AppStrings label, the caller's base URL, an internal path and a French
 * public slug.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links with French slugs, including the wedding list.
 */
class FrenchWeddingLinks {
    /**
     * Named companion, so FrenchWeddingLinks.buildLinks is called without an instance.
     */
    companion object FrenchWeddingLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // Returns a new list per call in this order; WEDDING_LIST uses the "/tools/ListaUser"
            // path, placed between BUDGET and DRESS_LIST as in the other eight-entry sets.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/retro-planning-mariage"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/site-web-mariage"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/mes-prestataires-mariage"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/liste-invites-mariage"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/budget-mariage"),
                NavigationItem(LinkType.WEDDING_LIST, AppStrings.weddingList, webBaseUrl, "/tools/ListaUser", "/liste-mariage"),
                NavigationItem(LinkType.DRESS_LIST, AppStrings.dressList, webBaseUrl, "/tools/DressList", "/mes-robes-mariee"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-mariage-wedshoots"),
            )
        }
    }
}
