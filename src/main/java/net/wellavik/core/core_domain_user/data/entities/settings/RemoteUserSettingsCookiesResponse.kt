/*
 * Wraps a nullable cookies object that carries uc, a user id and a user type.
 */
package net.wellavik.core.core_domain_user.data.entities.settings

import json.JsonField

class RemoteUserSettingsCookiesResponse(val cookies: Cookies?) {

    /**
     * Each JsonField annotation gives a key in value and another in alternate, such as UC and uc.
     */
    class Cookies(
        @field:JsonField(alternate = ["uc"], value = "UC")
        val uc: String?,
        @field:JsonField(alternate = ["userId"], value = "USER_ID")
        val userId: Int?,
        @field:JsonField(alternate = ["userType"], value = "USER_TIPO")
        val userType: String?
    )
}
