/*
 * Pairs a budget id with a title.
 */
package net.wellavik.planner.multi.checklist.presentation.fragments.addnewexpense.model

import androidx.annotation.Keep

@Keep
data class ExpenseCategory(
    val budgetId: Int,
    val title: String
) {
    /**
     * Anything that renders this through toString shows only the title, not the id.
     */
    override fun toString(): String {
        return title
    }
}
