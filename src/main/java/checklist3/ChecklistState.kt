/*
 * Lists the states a checklist view can be in, as a sealed hierarchy. Objects stand for states
 * with no data, and data classes carry a result, so a when can cover every case.
 */
package checklist3

import net.wellavik.planner.multi.checklist.presentation.commons.models.Deal
import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.VendorCategory
import net.wellavik.planner.multi.checklist.presentation.fragments.taskdetail.model.TaskDetailResponse

sealed class ChecklistState {
    object Idle : ChecklistState()
    object Loading : ChecklistState()
    object Empty : ChecklistState()
    object TaskDeleted : ChecklistState()
    data class Item(val completed: Boolean, val vendorCategory: VendorCategory?) : ChecklistState()
    data class Detail(val detail: TaskDetailResponse) : ChecklistState()
    data class VendorCategories(val categories: List<VendorCategory>) : ChecklistState()
    data class UpdateDeals(val deals: List<Deal>) : ChecklistState()
    /**
     * Holds the completion status a task is being moved to while that change is still pending.
     */
    data class WaitingTaskStatus(val toCompleted: Boolean) : ChecklistState()
}
