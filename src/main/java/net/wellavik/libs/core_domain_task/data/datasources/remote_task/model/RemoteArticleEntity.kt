/*
 * Holds one remote article; Gson fills imageUrl from the JSON key "imageURL" and other fields by
 * name.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import com.google.gson.annotations.SerializedName

data class RemoteArticleEntity(
    val title: String?,
    val category: String?,
    @field:SerializedName("imageURL") val imageUrl: String?,
    val link: String?
)
