package net.wellavik.libs.core_domain_task.domain.entities.tasklist

import com.google.gson.JsonElement

/**
 * postponedBanner is nullable; a null value means no banner is present.
 */
data class TaskListResponseEntity(
    val header: HeaderEntity,
    val postponedBanner: PostponedBannerEntity?,
    val taskGroups: List<TaskGroupEntity>,
    val trackingInfo: JsonElement
) {
    /**
     * Banner text pair: a title and the label for its button.
     */
    data class PostponedBannerEntity(
        val title: String,
        val buttonTitle: String
    )
}
