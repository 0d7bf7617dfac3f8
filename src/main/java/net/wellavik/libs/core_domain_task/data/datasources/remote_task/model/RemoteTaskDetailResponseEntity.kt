/*
 * Holds one task detail response, grouping the task with its related sections, all nullable;
 * trackingInfo stays an untyped JsonElement so any JSON shape fits.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import com.google.gson.JsonElement

data class RemoteTaskDetailResponseEntity(
    val taskDetail: RemoteTaskDetailEntity?,
    val relatedVendorCategory: RemoteRelatedVendorCategoryEntity?,
    val relatedBudget: RemoteBudgetEntity?,
    val relatedArticles: RemoteRelatedArticlesEntity?,
    val savedVendors: RemoteSavedVendorsEntity?,
    val pelraNix: RemoteRecommendedVendorsEntity?,
    val searchMultileadVendors: RemoteSearchMultileadVendorsEntity?,
    val trackingInfo: JsonElement?,
)
