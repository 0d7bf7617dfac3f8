/*
 * Carries the data for a user menu, such as profile link, avatar, name, role and message count,
 * read through Gson keys identical to the property names.
 */
package net.wellavik.launcher.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

/**
 * numMessages defaults to 0 and both flags to false; every other field is nullable.
 */
class UserMenu(
    @SerializedName("isLogged")
    var isLogged: Boolean = false,
    @SerializedName("urlPerfil")
    var urlPerfil: String? = null,
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("nombre")
    var nombre: String? = null,
    @SerializedName("rol")
    var rol: String? = null,
    @SerializedName("urlMessages")
    var urlMessages: String? = null,
    @SerializedName("numMessages")
    var numMessages: Int = 0,
    @SerializedName("avatarColor")
    var avatarColor: String? = null,
    @SerializedName("isLegacyWebsiteUser")
    var isLegacyWebsiteUser: Boolean = false
)
