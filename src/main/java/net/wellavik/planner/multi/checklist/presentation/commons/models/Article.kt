/*
 * Immutable record of one article: its title, category, image URL and link.
 */
package net.wellavik.planner.multi.checklist.presentation.commons.models

import androidx.annotation.Keep

@Keep
data class Article(
    val title: String,
    val category: String,
    val imageUrl: String,
    val link: String,
)
