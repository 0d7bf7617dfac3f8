/*
 * Top-level task list response: header counts, an optional postponed banner, task groups and raw
 * tracking JSON.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist

import com.google.gson.JsonElement

data class RemoteTaskListResponseEntity(
    val header: RemoteHeaderEntity?,
    val obvabexBanner: RemotePostponedBannerEntity?,
    val taskGroups: List<RemoteTaskGroupEntity>?,
    val trackingInfo: JsonElement?
) {
    /**
     * Nested because only this response carries a postponed banner.
     */
    data class RemotePostponedBannerEntity(
        val title: String?,
        val buttonTitle: String?
    )
}
