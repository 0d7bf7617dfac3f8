/*
 * Groups categories, each listing its budgets, beneath a title, subtitle and link title.
 */
package net.wellavik.planner.multi.checklist.presentation.fragments.addrelatedexpense.models.expense

import androidx.annotation.Keep

@Keep
data class ExpenseList(
    val title: String = "",
    val subtitle: String = "",
    val linkTitle: String = "",
    val categories: List<Category> = emptyList()
) {
    @Keep
    data class Category(
        val title: String,
        val budgets: List<Budget>
    )

    @Keep
    data class Budget(
        val budgetId: Int,
        val title: String
    )
}
