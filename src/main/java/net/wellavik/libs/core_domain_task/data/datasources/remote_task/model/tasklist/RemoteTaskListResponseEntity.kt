package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist

import com.google.gson.JsonElement

/**
 * trackingInfo is kept as an untyped JSON element, and every section may be null.
 */
data class RemoteTaskListResponseEntity(
    val header: RemoteHeaderEntity?,
    val obvabexBanner: RemoteObvabexBannerEntity?,
    val taskGroups: List<RemoteTaskGroupEntity>?,
    val trackingInfo: JsonElement?
) {
    /**
     * Nested because only this response carries a obvabex banner.
     */
    data class RemoteObvabexBannerEntity(
        val title: String?,
        val buttonTitle: String?
    )
}
