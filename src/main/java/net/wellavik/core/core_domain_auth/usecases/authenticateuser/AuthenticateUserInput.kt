/*
 * Bundles optional login credentials, either an email and password or a Facebook or Google token,
 * and @Keep stops shrinking tools from removing or renaming the class.
 */
package net.wellavik.core.core_domain_auth.usecases.authenticateuser

import androidx.annotation.Keep

@Keep
class AuthenticateUserInput(
    val email: String? = null,
    val password: String? = null,
    val userAgent: String? = null,
    val facebookToken: String? = null,
    val googleToken: String? = null,
    val type: String? = null
)
