/*
 * Holds the session and identity state of one user, with Gson key names equal to the property
 * names; all properties are var and change in place, as the logout reset does.
 */
package net.wellavik.core.core_domain_user.domain.entities.user

import com.google.gson.annotations.SerializedName

class UserEntity (
        @SerializedName("userAgent")
        var userAgent: String? = null,
        @SerializedName("uc")
        var uc: String? = null,
        @SerializedName("tkwwAccessToken")
        var tkwwAccessToken: String? = null,
        @SerializedName("tkwwRefreshToken")
        var tkwwRefreshToken: String? = null,
        @SerializedName("userType")
        var userType: String? = null,
        @SerializedName("userId")
        var userId: String = "0",
        @SerializedName("phpSessionId")
        var phpSessionId: String? = null,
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
        /**
         * Clears login-bound values in place; userId goes back to its default of "0", while
         * isLogged, userAgent, phpSessionId, deviceToken and idCustomUser keep their values.
         */
        fun resetCookiesInLogout() {
                uc = null
                tkwwAccessToken = null
                tkwwRefreshToken = null
                userType = null
                userId = "0"
                guid = null
        }
}
