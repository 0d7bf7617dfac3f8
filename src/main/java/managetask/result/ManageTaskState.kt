/*
 * Models three results a task form flow can report: a submitted form, a validation flag, or a
 * selected task item.
 */
package managetask.result

import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem
import net.wellavik.planner.multi.checklist.presentation.fragments.managetask.model.ManageTaskForm

sealed class ManageTaskState {
    class FormSubmitted(val form: ManageTaskForm) : ManageTaskState()
    class Validated(val validated: Boolean) : ManageTaskState()
    class ItemSelected(val item: TaskItem) : ManageTaskState()
}
