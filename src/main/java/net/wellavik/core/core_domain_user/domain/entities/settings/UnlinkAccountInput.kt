/*
 * Names the linked account to unlink by a required integer id.
 */
package net.wellavik.core.core_domain_user.domain.entities.settings

class UnlinkAccountInput(
    val accountId: Int
)
