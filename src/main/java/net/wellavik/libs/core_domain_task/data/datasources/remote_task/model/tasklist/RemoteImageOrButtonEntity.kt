/*
 * Title and url pair whose tracking parameters stay an untyped Gson JsonElement tree.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist

import com.google.gson.JsonElement

data class RemoteImageOrButtonEntity(
    val title: String?,
    val url: String?,
    val trackingParams: JsonElement?
)
