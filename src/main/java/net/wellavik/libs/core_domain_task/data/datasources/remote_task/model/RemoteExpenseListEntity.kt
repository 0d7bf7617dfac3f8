/*
 * Models a remote list of budgets grouped under category titles, with a heading, a subtitle and a
 * label read from the newExpenseTitle key.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import com.google.gson.annotations.SerializedName

data class RemoteExpenseListEntity(
    val title: String?,
    val subtitle: String?,
    @field:SerializedName("newExpenseTitle") val linkTitle: String?,
    val categories: List<Category>?
) {
    data class Category(
        val title: String?,
        val budgets: List<Budget>?
    )

    /**
     * Only a budget's id, mapped to budgetId, and its title are read here.
     */
    data class Budget(
        @field:SerializedName("id") val budgetId: Int?,
        val title: String?
    )
}
