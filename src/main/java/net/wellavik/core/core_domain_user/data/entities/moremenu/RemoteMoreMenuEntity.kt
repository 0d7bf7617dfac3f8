/*
 * Holds the parsed remote payload for the more menu: menu items, the current user, and two URL
 * lists for bar hiding and bottom stacking. JsonField maps each field to its JSON key, and some
 * keys (nombre, rol, urlPerfil) differ from the Kotlin names. Every field is nullable except
 * User.isLogged.
 */
package net.wellavik.core.core_domain_user.data.entities.moremenu

import json.JsonField

class RemoteMoreMenuEntity(
    @field:JsonField("menu") val menu: List<Item>?,
    @field:JsonField("user") val user: User?,
    @field:JsonField("hideBarsUrls") val hideBarsUrls: List<HideBarUrl>?,
    @field:JsonField("stackBottomUrls") val stackBottomUrls: List<StackBottomUrl>?
) {

    /**
     * Items nest through submenu, so the menu is a tree of any depth. badge is the only mutable
     * field here.
     */
    class Item(
        @field:JsonField("anchor") val anchor: String?,
        @field:JsonField("link") val link: String?,
        @field:JsonField("icon") val icon: String?,
        @field:JsonField("type") val type: String?,
        @field:JsonField("badge") var badge: String?,
        @field:JsonField("avatar") val avatar: String?,
        @field:JsonField("submenu") val submenu: List<Item>?,
        @field:JsonField("tracking") val tracking: String?
    )

    /**
     * All fields are var, so this user data can be changed after parsing.
     */
    class User(
        @field:JsonField("isLogged") var isLogged: Boolean,
        @field:JsonField("urlPerfil") var profileUrl: String?,
        @field:JsonField("avatar") var avatarUrl: String?,
        @field:JsonField("nombre") var name: String?,
        @field:JsonField("rol") var role: String?,
        @field:JsonField("urlMessages") var messagesUrl: String?,
        @field:JsonField("numMessages") var messagesCount: Int?,
        @field:JsonField("avatarColor") var avatarColor: String?,
        @field:JsonField("isLegacyWebsiteUser") var isLegacyWebsiteUser: Boolean?
    )

    /**
     * visibilityMode and lockMode stay raw strings, and their meaning is left to the code that
     * reads them.
     */
    class HideBarUrl(
        @field:JsonField("url") val url: String?,
        @field:JsonField("visibilityMode") val visibilityMode: String?,
        @field:JsonField("lockMode") val lockMode: String?
    )

    class StackBottomUrl(
        @field:JsonField("url") val url: String?
    )
}
