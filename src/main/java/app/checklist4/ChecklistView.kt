package app.checklist4

import androidx.lifecycle.LiveData
import app.base.BaseView
import app.checklist.adapter.TaskGroupItem
import app.checklist.status.TaskStatus
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.Header
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.TaskResponse

/**
 * It contains the functions related with the View to be used in the checklist
 */
interface ChecklistView : BaseView {
    /**
     * Gets the status used to filter the tasks
     */
    fun getFilterByStatus(): LiveData<TaskStatus>

    /**
     * Gets the title of the search bar
     */
    fun getSearchTitle(): LiveData<String>

    /**
     * Gets all the tasks with the given [status]
     */
    fun getAllTasks(status: TaskStatus = getFilterByStatus().value
        ?: TaskStatus.TODO, showLoading: Boolean = true)

    /**
     * Gets the category filter set in the search bar
     */
    fun getCategoryFilter(): String?

    /**
     * Gets the [TaskResponse.ObvabexBanner] with information of the postponed tasks
     */
    fun getTasksPostponedBanner(): TaskResponse.ObvabexBanner?

    /**
     * Filters the tasks by the [category] name
     */
    fun filterByCategory(category: String?)

    /**
     * Sets the label of the confirmation request message
     */
    fun setLabelId(label: String)

    /**
     * Gets taskGroups filtered, that is the list group of tasks on view
     */
    fun getFilteredGroups(): MutableList<TaskGroupItem>

    /**
     * Updates the viewstate livedata to let know that the user confirmed the action of setTaskCompleted
     */
    fun confirmSetTaskCompleted(taskId: Int)

    /**
     * Sets the state of the task to be completed or undone
     */
    fun setTaskCompleted(taskId: Int, changeTo: Boolean)

    /**
     * Filters the tasks by the status input, [TaskStatus]
     */
    fun filterTasksByStatus(status: TaskStatus = getFilterByStatus().value ?: TaskStatus.TODO)

    /**
     * Gets the header of the checklist
     */
    fun getHeader(): LiveData<Header>

    /**
     * Deletes the task with the [taskId]
     */
    fun deleteTask(taskId: Int)

    /**
     * Reopens the task with the [taskId]
     */
    fun reopenTask(taskId: Int)

    /**
     * Gets the subcategory checkbox filter header
     */
    fun getSubcategoryCheckbox(): LiveData<MutableList<String>>

    /**
     * Clears the set filters of the search group
     */
    fun clearFilters()

    /**
     * Gets the view state
     */
    fun getViewState(): LiveData<ViewState>

    /**
     * Sets refreshing value
     */
    fun setRefreshing(refreshing: Boolean)

    /**
     * Updates the label of the corresponding category without refreshing every task affected
     */
    fun updateCategoryLabel(category:String, label:String)
}
