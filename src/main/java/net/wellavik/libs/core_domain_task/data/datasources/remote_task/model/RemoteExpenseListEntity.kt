package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import yj.c_2

/**
 * All fields are nullable, so an absent categories list and an empty one must both be handled.
 */
data class RemoteExpenseListEntity(
    val title: String?,
    val subtitle: String?,
    @field:c_2("newExpenseTitle") val linkTitle: String?,
    val categories: List<Category>?
) {
    data class Category(
        val title: String?,
        val budgets: List<Budget>?
    )

    /**
     * A budget here carries only its id and title.
     */
    data class Budget(
        @field:c_2("id") val budgetId: Int?,
        val title: String?
    )
}
