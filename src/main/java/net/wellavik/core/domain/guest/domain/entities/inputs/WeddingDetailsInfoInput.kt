/*
 * Wedding details as input. Every field is nullable, and weddingDate is a String here rather than
 * the entity's Long.
 */
package net.wellavik.core.domain.guest.domain.entities.inputs

data class WeddingDetailsInfoInput(
    val cityId: String?,
    val countryId: String?,
    val weddingDate: String?,
    val phone: String?,
)
