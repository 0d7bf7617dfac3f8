/*
 * Drives a task checklist screen. It loads all tasks through getAllTasksUC, keeps them as a list
 * of TaskGroupItem, and republishes filtered views of that list as ViewState content through
 * LiveData. The status filter and the category search text are shared state that every show
 * function reads, so they must be set before the list is rebuilt. Completing, confirming,
 * reopening or deleting a task first edits the held TaskItem flags and the header counts locally.
 * Completion and deletion then call a use case and reload everything if it fails, while banner
 * visibility is kept in preferences under the TaskObvabexBanner store.
 */
package app.checklist4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.checklist.adapter.TaskResponseBridge
import app.checklist.adapter.TaskGroupItem
import events.SharedEvents
import livedata.Event
import app.metrics.MetricsPort
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.taskstatus.TaskStatusSource
import app.task.usecase2.UseCaseError.NotUpdatedError
import app.task.usecase3.TaskDeleter
import app.task.usecase3.UseCaseError.NotDeleted
import app.taskstatus.TaskStatus
import app.usecase.TypedRequestUseCase
import app.usecase.UseCaseError.NotFound
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.toDate
import com.bravatec.android.lib.base.extensions.toString
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import java.util.Date
import java.util.concurrent.TimeUnit
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem
import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.VendorCategory
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.Header
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.TaskGroup
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.TaskResponse

/**
 * Rx work subscribes on ioScheduler and delivers on mainScheduler, and every subscription is added
 * to disposables from the delegated RxSubscriberImpl.
 */
class ChecklistViewModel(
    private val getAllTasksUC: TypedRequestUseCase,
    private val completeTaskUC: TaskStatusSource,
    private val incompleteTaskUC: MetricsPort,
    private val deleteTaskUC: TaskDeleter,
    private val analyticsUtils: AnalyticsUtils,
    private val preferencesProvider: PreferencesProvider,
    private val sharedEvents: SharedEvents
) : ViewModel(),
    ChecklistView,
    RxSubscriber by RxSubscriberImpl() {

    /**
     * Starts at zero counts so the counter helpers always find a value to adjust, even before the
     * first load.
     */
    private val headerLiveData by lazy { MutableLiveData(Header(0, 0)) }
    private val viewStateLiveData by lazy { MutableLiveData<ViewState>() }
    private val searchQueryLiveData by lazy { MutableLiveData<String>() }
    private val statusLiveData by lazy { MutableLiveData(TaskStatus.TODO) }
    private val categoriesLiveData by lazy { MutableLiveData<List<String>>(emptyList()) }
    /**
     * Backing store for groups. applyTaskListState replaces its content, while the task edit
     * methods mutate the TaskItem objects inside it; filtered copies share those objects because
     * filter keeps the same element references.
     */
    private val taskItemsList by lazy { mutableListOf<TaskGroupItem>() }
    /**
     * Last raw response, kept to look up a task's category after completion and to supply the
     * postponed banner.
     */
    private var taskResponse: TaskResponse? = null

    override val header: MutableLiveData<Header>
        get() = headerLiveData

    override val viewState: MutableLiveData<ViewState>
        get() = viewStateLiveData

    override val searchTitle: MutableLiveData<String>
        get() = searchQueryLiveData

    override val statusFilter: MutableLiveData<TaskStatus>
        get() = statusLiveData

    override val categoryNames: MutableLiveData<List<String>>
        get() = categoriesLiveData

    override val groups: List<TaskGroupItem>
        get() = taskItemsList

    override var category2: String? = null
        private set
    /**
     * Cleared after the first successful load is tracked, so later loads skip tracking until
     * setRefreshing turns it back on.
     */
    override var trackingEnabled: Boolean = true
        private set

    /**
     * Null when no response has arrived yet, or when the five-day rule in
     * shouldShowPostponedBanner keeps the banner hidden.
     */
    override val postponedBanner: TaskResponse.PostponedBanner?
        get() = if (shouldShowPostponedBanner(5)) taskResponse?.postponedBanner else null

    override fun onCleared() {
        super.onCleared()
        // Cancels any pending fetch, delete or status update so no result is delivered after the
        // ViewModel is cleared.
        disposables.dispose()
    }

    override fun getAllTasks(status: TaskStatus, isRefreshing: Boolean) {
        // A load is already in flight while the state holds Waiting, so a second call returns
        // early; any other or missing state lets the fetch proceed.
        when (val content = viewState.value as? ViewState.Content<*>) {
            is ViewState.Content<*> -> if (content.value is TasksState.Waiting) return
            else -> {
            }
        }
        postLoading(isRefreshing)
        statusFilter.postValue(status)
        // Errors are turned into a Failure value, so the stream always succeeds and the subscriber
        // handles both outcomes in one place.
        getAllTasksUC.fetch(TaskResponse::class)
            .onErrorResumeNext { throwable ->
                Single.just(Failure(ErrorResponse.Unexpected(throwable)))
            }
            .subscribeOn(ioScheduler)
            .doOnSuccess {
                // Runs on the io thread, before observeOn, so category2 and trackingEnabled are
                // written and the tracking script is sent off the main thread.
                if (it is Success && trackingEnabled) {
                    category2 = it.value.trackingInfo.url
                    analyticsUtils.trackInWebView(it.value.trackingInfo.javascript)
                    trackingEnabled = false
                }
            }
            .observeOn(mainScheduler)
            .subscribe {
                if (it is Failure)
                    postError(it.error.toViewModelError())
                else if (it is Success) {
                    // The raw response is stored before mapping so postponedBanner and
                    // setTaskCompleted can read it later.
                    taskResponse = it.value
                    taskResponse?.toTaskListState()?.let { state -> applyTaskListState(state) }
                }
            }
            .addTo(disposables)

    }

    override fun filterTasksByStatus(status: TaskStatus) {
        // Set with setValue, so this must run on the main thread. The show functions read
        // statusFilter.value and searchTitle.value right away, and clearing the search drops any
        // category filter.
        statusFilter.value = status
        searchTitle.value = null
        // The three show functions have the same body, so which one runs does not change the list;
        // the status just stored decides it.
        when (status) {
            TaskStatus.TODO -> showAllList(true)
            TaskStatus.DONE -> showDoneList(true)
            TaskStatus.ALL -> showTodoList(true)
        }
    }

    override fun filterByCategory(category: String?) {
        // Stored first because filterGroupsByCategory matches against searchTitle.value, not
        // against the argument. A null or empty category falls back to all groups, the status
        // filter is applied afterwards, and category names are not rebuilt.
        searchTitle.value = category
        val taskItemsFiltered = category.takeUnless { it.isNullOrEmpty() }?.let { filterGroupsByCategory(groups) }
            ?: groups
        showFilteredList(taskItemsFiltered)
    }

    override fun showLabel(label: String) {
        // The event is sent only when it yields non-empty javascript.
        GoogleAnalyticsEvent(
            "Checklist",
            "a-swipe",
            label,
            1,
            0
        ).javascript.ifEmpty { null }?.let { analyticsUtils.trackInWebView(it) }
    }

    override fun setCategoryLabel(category: String, label: String) {
        GoogleAnalyticsEvent(
            category,
            "a-click",
            label,
            1,
            0
        ).javascript.ifEmpty { null }?.let { analyticsUtils.trackInWebView(it) }
    }

    override fun confirmTask(taskId: Int) {
        // Local only, with no use case call. The total drops by one, the task is flagged removed
        // so every status filter skips it, and the list is redrawn.
        decrementHeader(header)
        updateTaskItems(groups, taskId, isRemoved = true)
        showListAfterRemoval(groups)
    }

    override fun deleteTask(taskId: Int) {
        // On failure, a full reload starts from the io thread to replace the local list, and the
        // mapped error is posted on the main thread.
        deleteTaskUC.deleteTask(taskId)
            .onErrorResumeNext { throwable ->
                Single.just(Failure(NotDeleted(throwable)))
            }
            .subscribeOn(ioScheduler)
            .doOnSuccess {
                if (it is Failure)
                    getAllTasks()
            }
            .observeOn(mainScheduler)
            .subscribe {
                if (it is Failure)
                    postError(it.error.toViewModelError())
            }
            .addTo(disposables)
    }

    override fun setTaskCompleted(taskId: Int, isCompleted: Boolean) {
        // Optimistic update: the counter and the item flag change before the request, so the list
        // redraws at once. A failed request reloads from the server to restore the real state.
        updateCompletedCount(header, isCompleted)
        updateTaskItems(groups, taskId, isCompleted, null)
        showListAfterCompletion(groups, taskId)

        (if (isCompleted) completeTaskUC.fetchTaskStatus(taskId) else incompleteTaskUC.markIncomplete(taskId))
            .onErrorResumeNext { throwable ->
                Single.just(Failure(NotUpdatedError(throwable)))
            }
            .subscribeOn(ioScheduler)
            .doOnSuccess {
                if (it is Failure)
                    getAllTasks()
                else if (it is Success) {
                    // Only completion, not reopening, sends the shared taskCompleted event and the
                    // confirmation state.
                    if (isCompleted) {
                        sharedEvents.taskCompleted().postValue(Event(true))
                        // The lookup uses the raw response groups, not the filtered copies, so the
                        // task is found even when the current filter hides it.
                        val allGroups = taskResponse?.taskGroups
                        val taskItem = allGroups?.let { it1 -> findTaskItemById(it1, taskId) }
                        // Missing category fields fall back to -1 or empty strings. The category
                        // is kept only when the item exists and has showVendorSelector set;
                        // otherwise vendorCategory is null.
                        val categoryToSave = VendorCategory(
                            taskItem?.category?.id ?: -1,
                            taskItem?.category?.text ?: "",
                            taskItem?.category?.icon ?: "",
                            taskItem?.category?.url ?: ""
                        ).takeIf {
                            taskItem != null && taskItem.showVendorSelector
                        }
                        // postValue is needed here because this block runs on the io thread.
                        viewState.postValue(
                            ViewState.Content(
                                TasksState.TaskChangeConfirmed(
                                    taskId = taskId,
                                    completed = isCompleted,
                                    vendorCategory = categoryToSave
                                )
                            )
                        )
                    }
                }
            }
            .observeOn(mainScheduler)
            .subscribe {
                if (it is Failure)
                    postError(it.error.toViewModelError())
            }
            .addTo(disposables)
    }

    override fun reopenTask(taskId: Int) {
        incrementHeader(header)
        updateTaskItems(groups, taskId, isRemoved = false)
        filterTasksByStatus(statusFilter.value ?: TaskStatus.TODO)
    }

    override fun setTrackingUrl(url: String?) {
        category2 = url
    }

    override fun setRefreshing(isEnabled: Boolean) {
        trackingEnabled = isEnabled
    }

    override fun clearFilters() {
        // The first close stores the date in "ddMMMyyyy" form, the same pattern
        // shouldShowPostponedBanner parses. Any later close, once that date exists, sets the
        // permanent flag instead.
        val value = preferencesProvider.contains("TaskObvabexBanner", "banner_closed_at")
        if (value) {
            preferencesProvider.putBoolean("TaskObvabexBanner", "banner_closed_permanent", true)
        } else {
            preferencesProvider.putString("TaskObvabexBanner", "banner_closed_at", Date().toString("ddMMMyyyy"))
        }
    }

    override fun reload() {
        getAllTasks()
    }

    /**
     * A null receiver yields Header(0, 0) and no groups; otherwise each task group is wrapped in a
     * TaskGroupItem.
     */
    private fun TaskResponse?.toTaskListState(): TaskResponseBridge {
        return TaskResponseBridge(
            Header(this?.header?.totalTasks ?: 0, this?.header?.completedTasks ?: 0),
            this?.taskGroups?.map { TaskGroupItem(it) } ?: emptyList()
        )
    }

    private fun updateCompletedCount(liveData: MutableLiveData<Header>, isCompleted: Boolean) {
        // The Header is changed in place and the same instance is posted. With totalTasks 10 and
        // completedTasks 3, completing gives 4 and reopening gives 2; a total of zero or less
        // resets both counts to zero instead.
        liveData.value?.let {
            when {
                it.totalTasks <= 0 -> {
                    it.completedTasks = 0
                    it.totalTasks = 0
                }
                else ->
                    it.completedTasks = if (isCompleted)
                        it.completedTasks + 1
                    else
                        it.completedTasks - 1
            }
            liveData.postValue(it)
        }
    }

    private fun decrementHeader(liveData: MutableLiveData<Header>) {
        // A total of 3 becomes 2. Once the total is zero or less, both counts are set to zero
        // instead of being lowered.
        liveData.value?.let {
            when {
                it.totalTasks <= 0 -> {
                    it.completedTasks = 0
                    it.totalTasks = 0
                }
                else -> it.totalTasks = it.totalTasks - 1
            }
            liveData.postValue(it)
        }
    }

    private fun incrementHeader(liveData: MutableLiveData<Header>) {
        // Only a negative total is reset, and that call does not increment, so -2 becomes 0 and 0
        // becomes 1.
        liveData.value?.let {
            when {
                it.totalTasks < 0 -> {
                    it.completedTasks = 0
                    it.totalTasks = 0
                }
                else -> it.totalTasks = it.totalTasks + 1
            }
            liveData.postValue(it)
        }
    }

    private fun postLoading(isRefreshing: Boolean) {
        // getAllTasks checks for this Waiting content to skip overlapping loads.
        viewState.postValue(ViewState.Content(TasksState.Waiting(isRefreshing)))
    }

    private fun ErrorResponse.toViewModelError(): ErrorResponse {
        // NotFound becomes Unexpected, and update or delete failures become TaskOperationResult
        // values; any other error passes through unchanged.
        return when (this) {
            is NotFound -> ErrorResponse.Unexpected(this)
            is NotUpdatedError -> TaskOperationResult.NotChanged(this)
            is NotDeleted -> TaskOperationResult.NotDeleted(this)
            else -> this
        }
    }

    private fun postError(error: ErrorResponse) {
        viewState.postValue(ViewState.Error(error))
    }

    private fun updateTaskItems(groups: List<TaskGroupItem>, taskId: Int, isCompleted: Boolean? = null, isRemoved: Boolean? = null) {
        // Every item with the id in every group is updated, duplicates included; a null flag
        // leaves that field as it was.
        groups.forEach { taskGroupItem ->
            taskGroupItem.taskGroup.items.filter { it.taskId == taskId }
                .forEach { taskItem ->
                    isCompleted?.let {
                        taskItem.isCompleted = isCompleted
                    }
                    isRemoved?.let {
                        taskItem.isRemoved = isRemoved
                    }
                }
        }
    }

    private fun applyTaskListState(state: TaskResponseBridge) {
        // Runs on the main thread from getAllTasks. The search text is reset so no category filter
        // survives a reload, and a null status posts nothing.
        header.postValue(state.header)
        taskItemsList.clear()
        taskItemsList.addAll(state.taskGroups)
        searchTitle.value = null
        when (statusFilter.value) {
            TaskStatus.TODO -> showAllList()
            TaskStatus.ALL -> showTodoList()
            TaskStatus.DONE -> showDoneList()
            null -> {
            }
        }
    }

    private fun showAllList(animateItems: Boolean = false) {
        val listToShow = applyStatusFilter(groups)
        var categoriesToShow = listToShow
        // A non-empty search narrows the status list to that category; a null or empty one leaves
        // the list whole.
        searchTitle.value?.takeIf { it.isNotEmpty() }?.let {
            categoriesToShow = filterGroupsByCategory(categoriesToShow)
        }
        // Names come from the status-filtered list rather than the category-filtered one, so every
        // category in the current status stays listed while one is chosen.
        categoryNames.postValue(buildCategoryNames(listToShow.ifEmpty { categoriesToShow }))
        postContent(TasksState.GroupsFiltered(categoriesToShow, animateItems))
    }

    private fun showTodoList(animateItems: Boolean = false) {
        val listToShow = applyStatusFilter(groups)
        var categoriesToShow = listToShow
        searchTitle.value?.takeIf { it.isNotEmpty() }?.let {
            categoriesToShow = filterGroupsByCategory(categoriesToShow)
        }
        categoryNames.postValue(buildCategoryNames(listToShow.ifEmpty { categoriesToShow }))
        postContent(TasksState.GroupsFiltered(categoriesToShow, animateItems))
    }

    private fun showDoneList(animateItems: Boolean = false) {
        val listToShow = applyStatusFilter(groups)
        var categoriesToShow = listToShow
        searchTitle.value?.takeIf { it.isNotEmpty() }?.let {
            categoriesToShow = filterGroupsByCategory(categoriesToShow)
        }
        categoryNames.postValue(buildCategoryNames(listToShow.ifEmpty { categoriesToShow }))
        postContent(TasksState.GroupsFiltered(categoriesToShow, animateItems))
    }

    private fun showListAfterCompletion(groups: List<TaskGroupItem>, taskId: Int) {
        val listToShow = applyStatusFilter(groups)
        var categoriesToShow = listToShow
        searchTitle.value?.takeIf { it.isNotEmpty() }?.let {
            categoriesToShow = filterGroupsByCategory(categoriesToShow)
        }
        // If completing the last task of the searched category empties the view, the full status
        // list is shown and the search is cleared.
        if (categoriesToShow.isEmpty()) {
            categoriesToShow = listToShow
            searchTitle.postValue(null)
        }
        categoryNames.postValue(buildCategoryNames(listToShow.ifEmpty { categoriesToShow }))
        postContent(TasksState.TaskChanged(taskId, categoriesToShow))
    }

    private fun showFilteredList(groups: List<TaskGroupItem>) {
        // Unlike the other show functions, this posts no category names, so the category list
        // keeps its last value.
        val listToShow = applyStatusFilter(groups)
        postContent(TasksState.TasksFilteredByCategory(listToShow))
    }

    private fun showListAfterRemoval(groups: List<TaskGroupItem>) {
        val listToShow = applyStatusFilter(groups)
        var categoriesToShow = listToShow
        searchTitle.value?.takeIf { it.isNotEmpty() }?.let {
            categoriesToShow = filterGroupsByCategory(categoriesToShow)
        }
        // Same fallback as after completion: an empty category view shows the whole status list
        // and clears the search.
        if (categoriesToShow.isEmpty()) {
            categoriesToShow = listToShow
            searchTitle.postValue(null)
        }
        categoryNames.postValue(buildCategoryNames(listToShow.ifEmpty { categoriesToShow }))
        postContent(TasksState.TaskDeleted(categoriesToShow))
    }

    private fun postContent(taskState: TasksState) {
        viewState.postValue(ViewState.Content(taskState))
    }

    private fun filterGroupsByCategory(groups: List<TaskGroupItem>): List<TaskGroupItem> {
        val taskGroupsFiltered = mutableListOf<TaskGroupItem>()

        groups.forEach {
            val taskGroup = it.taskGroup
            // Groups with no matching item are dropped. Kept groups are rebuilt with the same
            // title, subtitle and toast but only the matching items.
            val items = taskGroup.items.filter { taskItem ->
                taskItem.category.text == searchTitle.value
            }
            if (items.isNotEmpty()) {
                taskGroupsFiltered.add(
                    TaskGroupItem(
                        TaskGroup(
                            title = taskGroup.title,
                            subtitle = taskGroup.subtitle,
                            toast = taskGroup.toast,
                            items = items
                        )
                    )
                )
            }
        }

        return taskGroupsFiltered.toList()
    }

    private fun findTaskItemById(groups: List<TaskGroup>, taskId: Int): TaskItem? {
        // Takes the first group holding the id, then the first matching item in it; returns null
        // if no group has it.
        return groups.find { it.items.any { it.taskId == taskId } }?.items?.find { it.taskId == taskId }
    }

    // Category names ordered by task count (highest first, ties alphabetically), with "Other" always last
    private fun buildCategoryNames(groups: List<TaskGroupItem>): List<String> {
        // Example: counts Venue 3, Music 3, Other 5, Dress 1 give Music, Venue, Dress, Other.
        // Equal counts are compared with String.compareTo, which is case-sensitive.
        return groups.flatMap { it.taskGroup.items }
            .map { it.category.text }
            .groupingBy { it }
            .eachCount()
            .toList()
            .sortedWith(Comparator { pair1, pair2 ->
                when {
                    pair1.first == "Other" -> 1
                    pair2.first == "Other" -> -1
                    pair1.second == pair2.second -> pair1.first.compareTo(pair2.first)
                    else -> pair2.second.compareTo(pair1.second)
                }
            })
            .map { it.first }
    }

    private fun applyStatusFilter(groups: List<TaskGroupItem>): List<TaskGroupItem> {
        return when (statusFilter.value) {
            TaskStatus.DONE ->
                groups.filterByCompletion(true, true)
            TaskStatus.ALL ->
                groups.filterByCompletion(false, false)
            else ->
                groups.filterByCompletion(false, true)
        }
    }

    private fun List<TaskGroupItem>.filterByCompletion(isCompleted: Boolean, isStatusFilterRequired: Boolean): List<TaskGroupItem> {
        val taskGroupsFiltered = mutableListOf<TaskGroupItem>()

        forEach {
            val taskGroup = it.taskGroup
            // When isStatusFilterRequired is false, isCompleted only decides the toast.
            val taskItems = if (isStatusFilterRequired) {
                taskGroup.items.filter { taskItem ->
                    taskItem.isCompleted == isCompleted
                }
            } else {
                taskGroup.items
            }
            val items = taskItems.filter { taskItem ->
                !taskItem.isRemoved
            }
            // Groups left with no items after both filters are dropped.
            if (items.isNotEmpty()) {
                taskGroupsFiltered.add(
                    TaskGroupItem(
                        TaskGroup(
                            title = taskGroup.title,
                            subtitle = taskGroup.subtitle,
                            toast = (if (isCompleted) null else taskGroup.toast) ?: "",
                            items = items
                        )
                    )
                )
            }
        }
        return taskGroupsFiltered.toList()
    }

    // The banner shows again once the given number of days has passed since it was first closed,
    // unless it has been closed a second time
    private fun shouldShowPostponedBanner(daysBetween: Int): Boolean {
        // A banner that was never closed is shown.
        val dateClosedAt = preferencesProvider.getString("TaskObvabexBanner", "banner_closed_at")
            ?: return true
        val closedPermanently = preferencesProvider.getBoolean(
            "TaskObvabexBanner", "banner_closed_permanent"
        )
        return if (!closedPermanently) {
            // A date that cannot be parsed also shows the banner. Days are whole and rounded down:
            // closed 5 days ago gives 5 >= 5 and shows, while 4 days and 23 hours gives 4 and
            // stays hidden.
            val closedDate = dateClosedAt.toDate("ddMMMyyyy") ?: return true
            val diff = (Date().time - closedDate.time)
            TimeUnit.MILLISECONDS.toDays(diff) >= daysBetween
        } else false
    }
}
