/*
 * Pairs an optional deactivation reason with a password, both null by default.
 */
package net.wellavik.core.core_domain_user.domain.entities.settings

class DeactivateAccountInput(
    val reason: String? = null,
    val password: String? = null
)
