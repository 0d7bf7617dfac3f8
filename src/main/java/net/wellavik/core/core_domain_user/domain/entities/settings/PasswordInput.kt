/*
 * Wraps one required password string; unlike most inputs here, it cannot be null.
 */
package net.wellavik.core.core_domain_user.domain.entities.settings

class PasswordInput(
    val password: String
)
