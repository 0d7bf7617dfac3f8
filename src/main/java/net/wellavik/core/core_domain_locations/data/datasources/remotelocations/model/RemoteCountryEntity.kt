/*
 * Country record from the remote locations source; JsonField ties each field to a primary JSON key
 * and an alternate one.
 */
package net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model

import json.JsonField
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteResponse

/**
 * Fields are nullable, unlike those of CountryEntity.
 */
class RemoteCountryEntity(
    @field:JsonField(value = "id", alternate = ["ID_PAIS"])
    val id: String?,
    @field:JsonField(value = "code", alternate = ["CODE_PAIS"])
    val code: String?,
    @field:JsonField(value = "desc", alternate = ["DESC_PAIS"])
    val desc: String?,
    @field:JsonField(value = "url", alternate = ["URL_PAIS"])
    val url: String?
) : RemoteResponse()
