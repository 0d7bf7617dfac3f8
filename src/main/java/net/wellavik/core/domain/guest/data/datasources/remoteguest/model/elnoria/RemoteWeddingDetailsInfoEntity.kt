/*
 * Carries remote wedding details; each field defaults to null, so omitted values stay null.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.elnoria

data class RemoteWeddingDetailsInfoEntity(
    val cityId: String? = null,
    val cityDesc: String? = null,
    val countryId: String? = null,
    val weddingDate: Long? = null,
    val phone: String? = null
)
