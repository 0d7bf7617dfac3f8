/*
 * Bundles a task's detail with its related vendor category, budget, articles and vendor lists in
 * one response, while trackingInfo stays an unparsed Gson JsonElement.
 */
package net.wellavik.libs.core_domain_task.domain.entities

import com.google.gson.JsonElement

data class TaskDetailResponseEntity(
    val taskDetail: TaskDetailEntity,
    val relatedVendorCategory: RelatedVendorCategoryEntity,
    val relatedBudget: BudgetEntity,
    val relatedArticles: RelatedArticlesEntity,
    val savedVendors: SavedVendorsEntity,
    val pelraNix: RecommendedVendorsEntity,
    val searchMultileadVendors: SearchMultileadVendorsEntity,
    val trackingInfo: JsonElement
)
