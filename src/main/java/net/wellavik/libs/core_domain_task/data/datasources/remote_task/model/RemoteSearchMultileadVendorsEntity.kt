/*
 * Describes a titled vendor-search entry with an optional link and image address.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import com.google.gson.annotations.SerializedName
import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteImageOrButtonEntity

data class RemoteSearchMultileadVendorsEntity(
    val title: String?,
    val link: RemoteImageOrButtonEntity?,
    @field:SerializedName("imageURL") val imageUrl: String?
)
