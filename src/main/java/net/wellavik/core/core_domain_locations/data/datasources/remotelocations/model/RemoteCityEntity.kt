/*
 * City record as received from the remote locations source, with each field bound to a primary and
 * an alternate JSON key.
 */
package net.wellavik.core.core_domain_locations.data.datasources.remotelocations.model

import json.JsonField
import net.wellavik.core.core_domain_auth.data.datasources.remoteauth.model.RemoteResponse

/**
 * Every field here is nullable, while those of CityEntity are not.
 */
class RemoteCityEntity(
    @field:JsonField(value = "id", alternate = ["ID_POBLACION"])
    val id: String?,
    @field:JsonField(value = "desc", alternate = ["DESC_POBLACION"])
    val desc: String?,
    @field:JsonField(value = "region", alternate = ["ID_REGION"])
    val region: String?,
    @field:JsonField(value = "regionDesc", alternate = ["DESC_REGION"])
    val regionDesc: String?
) : RemoteResponse()
