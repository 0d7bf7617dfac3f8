/*
 * Bundles counts, an optional banner, task groups and tracking data into one response value.
 */
package net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities

import androidx.annotation.Keep
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking

@Keep
data class TaskResponse(
    val header: Header,
    val postponedBanner: PostponedBanner?,
    val taskGroups: List<TaskGroup>,
    val trackingInfo: NativeDataTracking
) {
    /**
     * Banner and both texts are nullable, so callers must handle each being absent.
     */
    @Keep
    data class PostponedBanner(
        val title: String?,
        val buttonTitle: String?
    )
}
