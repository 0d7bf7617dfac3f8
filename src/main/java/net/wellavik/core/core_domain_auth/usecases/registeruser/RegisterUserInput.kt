/*
 * Gathers sign-up data for a new user. Name, email, password, date, location ids, role, user
 * agent, bulletin consent, customer id and type are required, while couple name, budget, guests,
 * social tokens, avatar file, phone and zone fields default to null.
 */
package net.wellavik.core.core_domain_auth.usecases.registeruser

import androidx.annotation.Keep
import java.io.File

@Keep
class RegisterUserInput(
    val name: String,
    val coupleName: String? = null,
    val email: String,
    val password: String,
    val date: String,
    val countryId: String,
    val townId: String,
    val regionId: String,
    val budget: Int? = null,
    val guests: Int? = null,
    val role: String,
    val facebookId: String? = null,
    val userAgent: String,
    val bulletin: Boolean,
    val customerId: String,
    val facebookToken: String? = null,
    val googleToken: String? = null,
    val type: String,
    val avatar: File? = null,
    val phone: String? = null,
    val insertZone: String? = null,
    val originZone: String? = null,
    val reduced: String? = null
)
