/*
 * A plain, non-data class holding two names, couplePath and an optional weddingDate, so two
 * instances compare by identity rather than by their fields.
 */
package net.wellavik.core.domain.guest.domain.entities.inputs

class WebsiteInfoInput(
    val userName: String,
    val partnerName: String,
    val weddingDate: Long?,
    val couplePath: String,
)
