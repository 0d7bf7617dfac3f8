/*
 * Describes an expense list: header texts plus budgets grouped under titled categories.
 */
package net.wellavik.libs.core_domain_task.domain.entities

data class ExpenseListEntity(
    val title: String = "",
    val subtitle: String = "",
    val linkTitle: String = "",
    val categories: List<Category> = emptyList()
) {
    /**
     * Nested types have no defaults, so every field must be given.
     */
    data class Category(
        val title: String,
        val budgets: List<Budget>
    )

    data class Budget(
        val budgetId: Int,
        val title: String
    )
}
