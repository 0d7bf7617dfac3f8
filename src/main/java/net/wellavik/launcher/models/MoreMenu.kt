/*
 * Models the menu data a Gson parse produces: a tree of menu items, the current user's details,
 * and two lists of URL rules. Every field is nullable or defaulted, so absent keys leave nulls,
 * zeros or false rather than failing the parse.
 */
package net.wellavik.launcher.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MoreMenu(
    val menu: List<Item>? = null,
    val user: User? = null,
    val hideBarsUrls: List<HideBarUrl>? = null,
    val stackBottomUrls: List<StackBottomUrl>? = null
) {

    /**
     * Three JSON keys (urlPerfil, nombre, rol) differ from the property names, so renaming those
     * properties needs the annotations kept; messagesCount is a var and can change after parsing.
     */
    @Keep
    class User(
        val isLogged: Boolean = false,
        @SerializedName("urlPerfil") val profileUrl: String? = null,
        @SerializedName("avatar") val avatarUrl: String? = null,
        @SerializedName("nombre") val name: String? = null,
        @SerializedName("rol") val role: String? = null,
        @SerializedName("urlMessages") val messagesUrl: String? = null,
        @SerializedName("numMessages") var messagesCount: Int = 0,
        val avatarColor: String? = null,
        val isLegacyWebsiteUser: Boolean = false,
    )

    /**
     * Items nest through submenu, forming a tree of any depth; badge is a var and can be updated
     * after parsing.
     */
    @Keep
    class Item(
        val anchor: String? = null,
        val link: String? = null,
        val icon: String? = null,
        val type: String? = null,
        var badge: String? = null,
        val avatar: String? = null,
        val submenu: List<Item>? = null,
        val tracking: String? = null,
    )

    /**
     * Pairs a URL with visibility and lock mode strings, all kept as raw text.
     */
    @Keep
    class HideBarUrl(
        val url: String? = null,
        val visibilityMode: String? = null,
        val lockMode: String? = null,
    )

    /**
     * Holds only a URL; null when the key is absent.
     */
    @Keep
    class StackBottomUrl(
        val url: String? = null,
    )
}
