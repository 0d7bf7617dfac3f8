package net.wellavik.core.core_domain_user.data.entities.moremenu

import yj.c_2

/**
 * Every list may be absent; callers must handle null rather than an empty list.
 */
class RemoteMoreMenuEntity(
    @field:c_2("menu") val menu: List<Item>?,
    @field:c_2("user") val user: User?,
    @field:c_2("hideBarsUrls") val hideBarsUrls: List<HideBarUrl>?,
    @field:c_2("stackBottomUrls") val stackBottomUrls: List<StackBottomUrl>?
) {

    /**
     * Items nest through submenu, so walking them must be recursive; badge is mutable so it can be
     * changed after parsing.
     */
    class Item(
        @field:c_2("anchor") val anchor: String?,
        @field:c_2("link") val link: String?,
        @field:c_2("icon") val icon: String?,
        @field:c_2("type") val type: String?,
        @field:c_2("badge") var badge: String?,
        @field:c_2("avatar") val avatar: String?,
        @field:c_2("submenu") val submenu: List<Item>?,
        @field:c_2("tracking") val tracking: String?
    )

    /**
     * Property names differ from the JSON keys, e.g. "nombre" maps to name and "rol" to role.
     */
    class User(
        @field:c_2("isLogged") var isLogged: Boolean,
        @field:c_2("urlPerfil") var profileUrl: String?,
        @field:c_2("avatar") var avatarUrl: String?,
        @field:c_2("nombre") var name: String?,
        @field:c_2("rol") var role: String?,
        @field:c_2("urlMessages") var messagesUrl: String?,
        @field:c_2("numMessages") var messagesCount: Int?,
        @field:c_2("avatarColor") var avatarColor: String?,
        @field:c_2("isLegacyWebsiteUser") var isLegacyWebsiteUser: Boolean?
    )

    /**
     * visibilityMode and lockMode are kept as raw strings and are not checked against any fixed
     * set here.
     */
    class HideBarUrl(
        @field:c_2("url") val url: String?,
        @field:c_2("visibilityMode") val visibilityMode: String?,
        @field:c_2("lockMode") val lockMode: String?
    )

    class StackBottomUrl(
        @field:c_2("url") val url: String?
    )
}
