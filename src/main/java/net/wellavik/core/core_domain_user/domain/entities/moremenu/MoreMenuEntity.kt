/*
 * Describes the more menu as plain nullable data: menu items that can nest through submenu, the
 * user shown with the menu, and two lists of URL entries. Every property has a default of null,
 * false or 0, so an instance can be built from partial data. Readers must therefore null-check
 * each level before use.
 */
package net.wellavik.core.core_domain_user.domain.entities.moremenu

import json.JsonField

class MoreMenuEntity(
    val menu: List<Item>? = null,
    val user: User? = null,
    val hideBarsUrls: List<HideBarUrl>? = null,
    val stackBottomUrls: List<StackBottomUrl>? = null
) {

    /**
     * A menu entry. submenu holds further Item objects, so the menu forms a tree with no depth
     * limit set here.
     */
    class Item(
        val anchor: String? = null,
        val link: String? = null,
        val icon: String? = null,
        val type: String? = null,
        val badge: String? = null,
        val avatar: String? = null,
        val submenu: List<Item>? = null,
        val tracking: String? = null
    )

    class StackBottomUrl(
        val url: String? = null
    )

    /**
     * visibilityMode and lockMode are free strings, not enums, so any value passes through
     * unchecked.
     */
    class HideBarUrl(
        val url: String? = null,
        val visibilityMode: String? = null,
        val lockMode: String? = null
    )

    /**
     * Five properties carry a JsonField annotation on their backing field that names a key
     * different from the property name. isLogged and isLegacyWebsiteUser default to false and
     * messagesCount to 0, rather than null.
     */
    class User(
        val isLogged: Boolean = false,
        @field:JsonField("urlPerfil")
        val profileUrl: String? = null,
        @field:JsonField("avatar")
        val avatarUrl: String? = null,
        @field:JsonField("nombre")
        val name: String? = null,
        @field:JsonField("rol")
        val role: String? = null,
        @field:JsonField("urlMessages")
        val messagesUrl: String? = null,
        @field:JsonField("numMessages")
        val messagesCount: Int = 0,
        val avatarColor: String? = null,
        val isLegacyWebsiteUser: Boolean = false
    )
}
