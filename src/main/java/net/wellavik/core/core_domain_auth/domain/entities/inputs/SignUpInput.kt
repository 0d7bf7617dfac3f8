/*
 * Full sign-up data in the domain layer, including an optional avatar file. The name, email,
 * password, date, location ids, role, userAgent, bulletin, customerId and type are required, and
 * all other fields may be null.
 */
package net.wellavik.core.core_domain_auth.domain.entities.inputs

import java.io.File

class SignUpInput(
    val name: String,
    val coupleName: String?,
    val email: String,
    val password: String,
    val date: String,
    val countryId: String,
    val townId: String,
    val regionId: String,
    val budget: Int?,
    val guests: Int?,
    val role: String,
    val facebookId: String?,
    val userAgent: String,
    val bulletin: Boolean,
    val customerId: String,
    val facebookToken: String?,
    val googleToken: String?,
    val type: String,
    val avatar: File?,
    val phone: String?,
    val insertZone: String?,
    val originZone: String?,
    val reduced: String?
)
