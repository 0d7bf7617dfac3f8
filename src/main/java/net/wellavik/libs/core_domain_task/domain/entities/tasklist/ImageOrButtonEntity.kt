/*
 * Title, url and Gson tracking data; trackingParams defaults to a new empty JsonObject for each
 * instance.
 */
package net.wellavik.libs.core_domain_task.domain.entities.tasklist

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class ImageOrButtonEntity(
    val title: String = "",
    val url: String = "",
    val trackingParams: JsonElement = JsonObject(),
)
