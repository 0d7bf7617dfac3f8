/*
 * Models one budget entry that Gson parses from remote JSON. Each amount arrives as a string next
 * to its own title text. Every property is nullable, so a missing key leaves it null.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist.RemoteImageOrButtonEntity

import com.google.gson.annotations.SerializedName

data class RemoteBudgetEntity(
    @field:SerializedName("id") val budgetId: Int?,
    val title: String?,
    @field:SerializedName("categoryTitle") val category: String?,
    val editLink: RemoteImageOrButtonEntity?,
    val paidTitle: String?,
    @field:SerializedName("paid") val paidPrice: String?,
    val estimatedCostTitle: String?,
    @field:SerializedName("estimatedCost") val estimatedCostPrice: String?
)
