/*
 * Each property has one annotated key, and categoryId is an Int, unlike the String id of
 * VendorCategory.
 */
package net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model

import json.JsonField

class RemoteVendorCategoryEntity(
    @JsonField("id") val categoryId: Int?,
    @JsonField("title") val title: String?,
    @JsonField("icon") val iconName: String?
)
