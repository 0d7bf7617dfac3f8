/*
 * Groups a related-articles section: its title, an optional view-all button and a nullable list of
 * articles.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteImageOrButtonEntity

data class RemoteRelatedArticlesEntity(
    val title: String?,
    val viewAll: RemoteImageOrButtonEntity?,
    val articles: List<RemoteArticleEntity>?,
)
