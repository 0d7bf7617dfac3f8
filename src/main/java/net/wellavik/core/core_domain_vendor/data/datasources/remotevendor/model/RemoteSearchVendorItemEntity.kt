/*
 * Each property of a vendor search hit names exactly one key with no alternate, and the property
 * names differ from those keys.
 */
package net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model

import json.JsonField

data class RemoteSearchVendorItemEntity(
    @JsonField("idEmpresa") val companyId: String?,
    @JsonField("nombreEmpresa") val name: String?,
    @JsonField("nombrePoblacion") val location: String?
)
