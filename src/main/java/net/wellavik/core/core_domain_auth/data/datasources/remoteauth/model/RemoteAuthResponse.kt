/*
 * Models the sign-in reply's cookie object, which Gson reads from either a "cookie" or a "cookies"
 * key. If neither key is present, cookie stays null.
 */
package net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model

import com.google.gson.annotations.SerializedName

class RemoteAuthResponse(
    @field:SerializedName(
        value = "cookie",
        alternate = ["cookies"]
    ) val cookie: Cookie? = null
) : RemoteResponse() {
    /**
     * All six values are nullable, so callers must handle any token or id the reply leaves out.
     */
    class Cookie(
        @field:SerializedName(value = "PHPSESSID") val phpSessionId: String?,
        @field:SerializedName(value = "UC") val uc: String?,
        @field:SerializedName(value = "tkww-access-token") val tkwwAccessToken: String?,
        @field:SerializedName(value = "tkww-refresh-token") val tkwwRefreshToken: String?,
        @field:SerializedName(value = "USER_ID") val userId: String?,
        @field:SerializedName(value = "USER_TIPO") val userType: String?
    )
}
