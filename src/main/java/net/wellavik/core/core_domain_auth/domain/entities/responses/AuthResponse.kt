/*
 * Models an authentication result whose cookie values Gson fills in by field name. Each field
 * accepts either a camel-case key or an alternate cookie-style key such as PHPSESSID.
 */
package net.wellavik.core.core_domain_auth.domain.entities.responses

import com.google.gson.annotations.SerializedName

class AuthResponse(val cookie: Cookie) {
    class Cookie(
        @field:SerializedName(
            value = "phpSessionId",
            alternate = ["PHPSESSID"]
        )
        val phpSessionId: String,
        @field:SerializedName(
            value = "uc",
            alternate = ["UC"]
        )
        val uc: String?,
        @field:SerializedName(
            value = "tkwwAccessToken",
            alternate = ["tkww-access-token"]
        )
        val tkwwAccessToken: String?,
        @field:SerializedName(
            value = "tkwwRefreshToken",
            alternate = ["tkww-refresh-token"]
        )
        val tkwwRefreshToken: String?,
        @field:SerializedName(
            value = "userId",
            alternate = ["USER_ID"]
        )
        val userId: String,
        @field:SerializedName(
            value = "userType",
            alternate = ["USER_TIPO"]
        )
        val userType: String
    )
}
