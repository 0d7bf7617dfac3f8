/*
 * Pairs a nullable list of search hits with one link, which is read from the key bottomLink.
 */
package net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model

import json.JsonField

data class RemoteSearchVendorResponseEntity(
    @JsonField("items") val items: List<RemoteSearchVendorItemEntity>?,
    @JsonField("bottomLink") val link: RemoteLinkEntity?
)
