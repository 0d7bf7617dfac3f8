/*
 * Declares what a task form screen can do: watch the form's state, fill the form from a task,
 * change each field, and load or save the form.
 */
package app.checklist.managetask

import net.wellavik.libraries.base.classes.ViewState
import kotlinx.coroutines.flow.StateFlow
import java.util.Date
import net.wellavik.planner.multi.checklist.presentation.commons.models.Category
import net.wellavik.planner.multi.checklist.presentation.commons.models.Period
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskDetail

interface ManageTaskActions {

    val viewState: StateFlow<ViewState?>

    /**
     * It can be set so that an existing task fills the form and a later save edits that task.
     */
    var taskDetail: TaskDetail?

    val date: Date?

    fun loadForm()

    fun updateTitle(title: String)

    fun updateDescription(description: String)

    fun updateDate(date: Date)

    fun updatePeriod(period: Period)

    fun updateCategory(category: Category)

    fun save()
}
