/*
 * Copies an Article's image URL, title and category into the holder, whose setters update the
 * views.
 */
package viewholders

import net.wellavik.planner.multi.checklist.presentation.commons.models.Article

internal fun ArticleViewHolder.bindArticle(article: Article) {
    imageUrl = article.imageUrl
    title = article.title
    category = article.category
}
