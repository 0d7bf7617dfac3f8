package app.checklist4

import androidx.lifecycle.LiveData
import app.checklist.adapter.TaskGroupItem
import app.taskstatus.TaskStatus
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.Header
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.TaskResponse

/**
 * It contains the functions related with the View to be used in the checklist
 */
interface ChecklistView {
    /**
     * The header of the checklist
     */
    val header: LiveData<Header>

    /**
     * The view state
     */
    val viewState: LiveData<ViewState>

    /**
     * The title of the search bar, that is the category filter set in it
     */
    val searchTitle: LiveData<String>

    /**
     * The status used to filter the tasks
     */
    val statusFilter: LiveData<TaskStatus>

    /**
     * The category names of the filter bar
     */
    val categoryNames: LiveData<List<String>>

    /**
     * The task groups of the last response
     */
    val groups: List<TaskGroupItem>

    /**
     * The tracking url of the checklist
     */
    val category2: String?

    /**
     * Whether the next fetch tracks the screen
     */
    val trackingEnabled: Boolean

    /**
     * The [TaskResponse.PostponedBanner] with information of the postponed tasks
     */
    val postponedBanner: TaskResponse.PostponedBanner?

    /**
     * Gets all the tasks with the given [status]
     */
    fun getAllTasks(status: TaskStatus = statusFilter.value
        ?: TaskStatus.TODO, isRefreshing: Boolean = true)

    /**
     * Filters the tasks by the status input, [TaskStatus]
     */
    fun filterTasksByStatus(status: TaskStatus = statusFilter.value ?: TaskStatus.TODO)

    /**
     * Filters the tasks by the [category] name
     */
    fun filterByCategory(category: String?)

    /**
     * Sets the label of the confirmation request message
     */
    fun showLabel(label: String)

    /**
     * Updates the label of the corresponding category without refreshing every task affected
     */
    fun setCategoryLabel(category: String, label: String)

    /**
     * Updates the viewstate livedata to let know that the user confirmed the action of setTaskCompleted
     */
    fun confirmTask(taskId: Int)

    /**
     * Deletes the task with the [taskId]
     */
    fun deleteTask(taskId: Int)

    /**
     * Sets the state of the task to be completed or undone
     */
    fun setTaskCompleted(taskId: Int, isCompleted: Boolean)

    /**
     * Reopens the task with the [taskId]
     */
    fun reopenTask(taskId: Int)

    /**
     * Sets the tracking url
     */
    fun setTrackingUrl(url: String?)

    /**
     * Sets refreshing value
     */
    fun setRefreshing(isEnabled: Boolean)

    /**
     * Clears the set filters of the search group
     */
    fun clearFilters()

    /**
     * Gets all the tasks again
     */
    fun reload()
}
