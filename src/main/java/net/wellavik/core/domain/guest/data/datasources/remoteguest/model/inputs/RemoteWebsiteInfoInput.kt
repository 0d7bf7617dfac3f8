/*
 * Holds the couple's names, an optional wedding date and the couple's website path.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs

data class RemoteWebsiteInfoInput(
    val userName: String,
    val partnerName: String,
    val weddingDate: Long?,
    val couplePath: String
)
