/*
 * Holds a user's session identity as Gson-mapped fields whose JSON keys match the property names;
 * resetCookiesInLogout returns uc, userType, userId and guid to their defaults and leaves the
 * other fields untouched.
 */
package net.wellavik.launcher.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class User(
    @SerializedName("userAgent")
    var userAgent: String? = null,
    @SerializedName("uc")
    var uc: String? = null,
    @SerializedName("userType")
    var userType: String? = null,
    @SerializedName("userId")
    var userId: String = "0",
    @SerializedName("phpSessionId")
    var phpSessionId: String? =null,
    @SerializedName("isLogged")
    var isLogged: Boolean = false,
    @SerializedName("deviceToken")
    var deviceToken: String? = null,
    @SerializedName("idCustomUser")
    var idCustomUser: String? = null,
    @SerializedName("guid")
    var guid: String? = null
) {

    companion object {
        const val TYPE_ANONYMOUS = "anonymous"
        const val TYPE_USER = "user"
    }

    fun resetCookiesInLogout() {
        uc = null
        userType = null
        // userId goes back to "0", its constructor default, rather than null because the property
        // is non-nullable.
        userId = "0"
        guid = null
    }

}
