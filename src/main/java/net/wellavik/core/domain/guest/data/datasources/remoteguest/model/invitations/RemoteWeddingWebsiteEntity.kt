/*
 * Groups the wedding website's URLs and paths; every field is optional and defaults to null.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.invitations

data class RemoteWeddingWebsiteEntity(
    val adminUrl: String? = null,
    val couplePath: String? = null,
    val path: String? = null,
    val premiumUrl: String? = null,
)
