/*
 * Models a related-articles block with a title, a view-all button and articles; block fields
 * default to empty, but each article needs all four strings.
 */
package net.wellavik.libs.core_domain_task.domain.entities

import net.wellavik.libs.core_domain_task.domain.entities.tasklist.ImageOrButtonEntity

data class RelatedArticlesEntity(
    val title: String = "",
    val viewAll: ImageOrButtonEntity = ImageOrButtonEntity(),
    val articles: List<Article> = emptyList()
) {
    data class Article(
        val title: String,
        val category: String,
        val imageUrl: String,
        val link: String
    )
}
