package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import json.JsonField

data class RemoteArticleEntity(
    val title: String?,
    val category: String?,
    @field:JsonField("imageURL") val imageUrl: String?,
    val link: String?
)
