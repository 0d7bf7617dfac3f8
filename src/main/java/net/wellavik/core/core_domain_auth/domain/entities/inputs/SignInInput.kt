/*
 * Sign-in credentials with every field nullable, so password, Facebook-token and Google-token
 * fields can each be absent.
 */
package net.wellavik.core.core_domain_auth.domain.entities.inputs

class SignInInput(
    val email: String?,
    val password: String?,
    val userAgent: String?,
    val facebookToken: String?,
    val googleToken: String?,
    val type: String?
)
