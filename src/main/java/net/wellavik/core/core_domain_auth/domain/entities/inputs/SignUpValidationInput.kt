/*
 * Sign-up data sent for validation, with one field for each wire key of
 * RemoteSignUpValidationInput. Only facebookId and phone may be null.
 */
package net.wellavik.core.core_domain_auth.domain.entities.inputs

class SignUpValidationInput(
    val name: String,
    val email: String,
    val password: String,
    val date: String,
    val countryId: String,
    val townId: String,
    val regionId: String,
    val role: String,
    val facebookId: String?,
    val bulletin: Boolean,
    val userAgent: String,
    val phone: String?
)
