package net.wellavik.core.core_domain_user.domain.entities.settings

/**
 * The body of the email change and of a linked email: the new address.
 */
class EmailInput(
    val email: String
)
