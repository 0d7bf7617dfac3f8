/*
 * Groups four optional website strings, each null by default, so a no-argument instance is valid.
 */
package net.wellavik.core.domain.guest.domain.entities.invitations

data class WeddingWebsiteEntity(
    val adminUrl: String? = null,
    val couplePath: String? = null,
    val path: String? = null,
    val premiumUrl: String? = null
)
