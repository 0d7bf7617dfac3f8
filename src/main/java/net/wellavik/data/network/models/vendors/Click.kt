/*
 * Holds one click's tracking attributes as nullable mutable properties, each tagged through
 * JsonField with a data-attribute key name.
 */
package net.wellavik.data.network.models.vendors

import json.JsonField

/**
 * Every property defaults to null, so an empty instance can be built and filled later.
 */
data class Click(

    @JsonField("data-id-empresa")
    var companyId: String? = null,

    @JsonField("data-id-escaparate")
    var storeFrontId: String? = null,

    @JsonField("data-origin-zone")
    var originId: String? = null,

    @JsonField("data-track-c")
    var category: String? = null,

    @JsonField("data-track-a")
    var action: String? = null,

    @JsonField("data-track-l")
    var label: String? = null,

    @JsonField("data-track-v")
    var value: Int? = null,

    @JsonField("data-track-ni")
    var nonInteractor: Int? = null,

    @JsonField("data-track-cds")
    var customDimensions: String? = null

)
