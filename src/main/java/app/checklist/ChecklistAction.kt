/*
 * Sealed set of checklist actions: a vendor's completion status changed, with a category that may
 * be null, or tasks were loaded.
 */
package app.checklist

import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem
import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.VendorCategory

sealed class ChecklistAction {

    class VendorStatusUpdated(val completed: Boolean, val vendorCategory: VendorCategory?) : ChecklistAction()

    class TasksLoaded(val tasks: List<TaskItem>) : ChecklistAction()
}
