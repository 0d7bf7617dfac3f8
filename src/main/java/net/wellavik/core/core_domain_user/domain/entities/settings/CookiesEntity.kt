/*
 * Holds nullable uc, user id and user type, each tagged with a primary key name and an uppercase
 * alternate.
 */
package net.wellavik.core.core_domain_user.domain.entities.settings

import json.JsonField

class CookiesEntity(
    @JsonField(value = "uc", alternate = ["UC"])
    val uc: String? = null,
    @JsonField(value = "userId", alternate = ["USER_ID"])
    val userId: Int? = null,
    @JsonField(value = "userType", alternate = ["USER_TIPO"])
    val userType: String? = null
)
