/*
 * Builds eight wedding tool menu entries with Italian slugs, including WEDDING_LIST. Most slugs
 * end in "matrimonio", but the wedding list slug is "/lista-nozze". Its checklist slug
 * "/agenda-matrimonio" is the same string MatrimonioLinks uses, though the two files differ in
 * their other slugs and entry count.
 */
package wedding.links

import app.common.AppStrings
import app.common.LinkType
import navigation.menu.NavigationItem

/**
 * Wedding tool navigation links with Italian slugs, including the wedding list.
 */
class ItalianWeddingLinks {
    /**
     * Named companion, so callers reach it as ItalianWeddingLinks.buildLinks.
     */
    companion object ItalianWeddingLinkFactory {
        fun buildLinks(webBaseUrl: String): List<NavigationItem> {
            // A fresh list is built on every call; webBaseUrl is passed unchanged to each of the
            // eight items.
            return listOf(
                NavigationItem(LinkType.CHECKLIST, AppStrings.checklist, webBaseUrl, "/tools/Checklist", "/agenda-matrimonio"),
                NavigationItem(LinkType.WEBSITE, AppStrings.website, webBaseUrl, "/website/index.php?actionReferrer=850", "/sito-web-matrimonio"),
                NavigationItem(LinkType.VENDORS, AppStrings.vendors, webBaseUrl, "/tools/Vendors", "/miei-fornitori-matrimonio"),
                NavigationItem(LinkType.GUESTS, AppStrings.guests, webBaseUrl, "/tools/Guests", "/lista-invitati-matrimonio"),
                NavigationItem(LinkType.BUDGET, AppStrings.budget, webBaseUrl, "/tools/Budget", "/budgeter-matrimonio"),
                NavigationItem(LinkType.WEDDING_LIST, AppStrings.weddingList, webBaseUrl, "/tools/ListaUser", "/lista-nozze"),
                NavigationItem(LinkType.DRESS_LIST, AppStrings.dressList, webBaseUrl, "/tools/DressList", "/miei-abiti-sposa"),
                NavigationItem(LinkType.PHOTO_ALBUM, AppStrings.photoAlbum, webBaseUrl, "/tools/Wedshoots", "/album-matrimonio-wedshoots"),
            )
        }
    }
}
