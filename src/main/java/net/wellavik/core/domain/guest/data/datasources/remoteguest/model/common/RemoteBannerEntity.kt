/*
 * Banner content with an optional title, subtitle, image address and button, all nullable and
 * defaulting to null.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.common

import json.JsonField

/**
 * This is a plain class, so unlike the data classes here it gets no generated equals, hashCode or
 * copy; the image key is "imageUrl", with "imageURL" listed as an alternate.
 */
class RemoteBannerEntity(
    val button: RemoteButtonEntity? = null,
    @JsonField(
        "imageUrl",
        alternate = ["imageURL"]
    )
    val imageURL: String? = null,
    val subtitle: String? = null,
    val title: String? = null
)
