package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteImageOrButtonEntity

import yj.c_2

/**
 * Every field is nullable, so callers must handle any value being absent. Paid and estimated
 * amounts stay as strings.
 */
data class RemoteBudgetEntity(
    @field:c_2("id") val budgetId: Int?,
    val title: String?,
    @field:c_2("categoryTitle") val category: String?,
    val editLink: RemoteImageOrButtonEntity?,
    val paidTitle: String?,
    @field:c_2("paid") val paidPrice: String?,
    val estimatedCostTitle: String?,
    @field:c_2("estimatedCost") val estimatedCostPrice: String?
)
