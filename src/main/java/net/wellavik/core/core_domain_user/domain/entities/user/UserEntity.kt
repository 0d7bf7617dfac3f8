package net.wellavik.core.core_domain_user.domain.entities.user

import json.JsonField

/**
 * Mutable holder of session state; userId defaults to "0" and isLogged to false for a signed-out
 * user.
 */
class UserEntity (
        @JsonField("userAgent")
        var userAgent: String? = null,
        @JsonField("uc")
        var uc: String? = null,
        @JsonField("tkwwAccessToken")
        var tkwwAccessToken: String? = null,
        @JsonField("tkwwRefreshToken")
        var tkwwRefreshToken: String? = null,
        @JsonField("userType")
        var userType: String? = null,
        @JsonField("userId")
        var userId: String = "0",
        @JsonField("phpSessionId")
        var phpSessionId: String? = null,
        @JsonField("isLogged")
        var isLogged: Boolean = false,
        @JsonField("deviceToken")
        var deviceToken: String? = null,
        @JsonField("idCustomUser")
        var idCustomUser: String? = null,
        @JsonField("guid")
        var guid: String? = null
) {
        /**
         * Values compared against userType.
         */
        companion object {
                const val TYPE_ANONYMOUS = "anonymous"
                const val TYPE_USER = "user"
        }
        /**
         * Clears only session identity; userAgent, phpSessionId, deviceToken and idCustomUser
         * survive, and isLogged is left for the caller to reset.
         */
        fun resetCookiesInLogout() {
                uc = null
                tkwwAccessToken = null
                tkwwRefreshToken = null
                userType = null
                // Restores the "0" constructor default rather than null, because userId is
                // non-nullable.
                userId = "0"
                guid = null
        }
}
