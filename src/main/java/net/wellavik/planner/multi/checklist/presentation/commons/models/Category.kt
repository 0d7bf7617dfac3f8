/*
 * Holds a category's id, text, icon and url; toString returns only the text.
 */
package net.wellavik.planner.multi.checklist.presentation.commons.models

import androidx.annotation.Keep

@Keep
data class Category(
    val id: Int,
    val text: String,
    val icon: String,
    val url: String
) {
    override fun toString() = text
}
