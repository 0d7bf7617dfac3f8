/*
 * Holds an id and text; toString returns only the text.
 */
package net.wellavik.planner.multi.checklist.presentation.commons.models

import androidx.annotation.Keep

@Keep
data class Period(
    val id: Int,
    val text: String
) {
    override fun toString() = text
}
