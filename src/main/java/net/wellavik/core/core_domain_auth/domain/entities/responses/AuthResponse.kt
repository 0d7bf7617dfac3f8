package net.wellavik.core.core_domain_auth.domain.entities.responses

import yj.c_2

class AuthResponse(val cookie: Cookie) {
    /**
     * Each field accepts either its camelCase key or the alternate header-style cookie name, such
     * as PHPSESSID or USER_TIPO. Session id, user id and user type are non-null, while the access
     * and refresh tokens and uc may be absent.
     */
    class Cookie(
        @field:c_2(
            value = "phpSessionId",
            alternate = ["PHPSESSID"]
        )
        val phpSessionId: String,
        @field:c_2(
            value = "uc",
            alternate = ["UC"]
        )
        val uc: String?,
        @field:c_2(
            value = "tkwwAccessToken",
            alternate = ["tkww-access-token"]
        )
        val tkwwAccessToken: String?,
        @field:c_2(
            value = "tkwwRefreshToken",
            alternate = ["tkww-refresh-token"]
        )
        val tkwwRefreshToken: String?,
        @field:c_2(
            value = "userId",
            alternate = ["USER_ID"]
        )
        val userId: String,
        @field:c_2(
            value = "userType",
            alternate = ["USER_TIPO"]
        )
        val userType: String
    )
}
