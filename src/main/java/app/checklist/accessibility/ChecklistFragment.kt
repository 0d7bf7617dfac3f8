package app.checklist.accessibility

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.bravatec.android.lib.android.classes.SnackbarAction
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.showInCustomPosition
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import net.wellavik.launcher.R
import app.binding3.SwipeListScreenBinding
import app.dialog2.ToolbarHost
import app.vendorsearch.ui.showVendorSearch
import app.host.ChecklistHost
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.checklist.adapter.ChecklistAdapter
import app.checklist.adapter.FilterBarItem
import app.checklist.adapter.HeaderItem
import app.checklist.adapter.PlaceholderItem
import app.checklist.adapter.PostponedBannerItem
import app.checklist.adapter.TaskAdapter
import app.checklist.adapter.TaskGroupItem
import app.checklist.adapter.TaskSubItem
import app.navigation.FirstLevelScreen
import app.checklist.banners.BaseTaskViewHolder
import app.checklist4.ChecklistView
import app.checklist4.ChecklistViewModel
import app.checklist4.TasksState
import app.checklist4.TaskOperationResult
import app.taskstatus.TaskStatus
import managetask.ManageTaskFragment
import app.tasksearch.ui.SearchTasksFragment
import app.obvabex.dialog.PostponedTaskInfoDialog
import app.taskdetail.TaskDetailFragment
import livedata.Event
import events.StatusEvent
import events.ToastType
import survey.result.InputListItemEntry
import survey.result.InputListItem
import app.callbacks2.BaseView
import app.flags4.FeatureFlags
import events.SharedEvents
import solnovo.PlannerDeepNavigationController
import ui.basicinputform.BasicInputFormBottomSheetDialog
import fab.FabConfiguration
import app.dialog2.ToolbarHost.ToolbarHostDefaults

/**
 * Acts as a deep screen, a first-level tab screen, a toolbar host and a navigation-controller
 * callback, so its visible state is driven both by its own view lifecycle and by the navigation
 * stack.
 */
class ChecklistFragment : Fragment(), DeepScreen, FirstLevelScreen, DeepNavigationController.Callback, ChecklistAccessibility, ToolbarHost {

    /**
     * Non-null only between onCreateView and onDestroyView; every later access goes through ?. so
     * that callbacks arriving without a view do nothing.
     */
    private var binding: SwipeListScreenBinding? = null
    /**
     * Host hook that gets the FAB configuration each time visibility changes; it is set only by
     * newInstance, so on an instance built another way every FAB update is skipped.
     */
    private var addFab: ((FabConfiguration) -> Unit)? = null
    /**
     * Receives checkListViewModel.category2 after each GroupsFiltered state and is also handed on
     * to every TaskDetailFragment opened from here.
     */
    private var chatStatusListener: ((String?) -> Unit)? = null

    private val navigationController: PlannerDeepNavigationController by inject()
    private val messageViewModel: SharedEvents by inject()
    private val flagSystemManager: FeatureFlags by inject()
    private val analyticsUtils: AnalyticsUtils by inject()
    /**
     * Declared as the ChecklistView interface but created by Koin as a ChecklistViewModel scoped
     * to this fragment, so it outlives view recreation.
     */
    private val checkListViewModel: ChecklistView by viewModel<ChecklistViewModel>()
    /**
     * Id of a task just created in ManageTaskFragment; the next setItems scrolls to it once and
     * then clears it.
     */
    private var pendingTaskId: Int? = null
    /**
     * Id of a task whose vendor was picked in the detail screen; the next setItems highlights its
     * row, marks its TaskItem, and clears it.
     */
    private var pendingHighlightTaskId: Int? = null
    /**
     * Its hasFlag value chooses legacy mode for task search, treated as false when no provider was
     * given.
     */
    private var legacyInfoProvider: ChecklistHost? = null

    private var shouldScrollToPostponed: Boolean = false

    /**
     * One mutable configuration object is reused for every FAB update. The flag for handleLoading
     * and isEnabled is read once on first access, while isVisible is set again from the flag or to
     * false at each lifecycle event.
     */
    private val floatingButtonState by lazy {
        FabConfiguration(
            iconId = R.drawable.ic_new_checklist_task,
            customAction = { openNewTaskDialog() },
            handleLoading = flagSystemManager.isNewTaskFabEnabled,
            isEnabled = flagSystemManager.isNewTaskFabEnabled
        )
    }

    val allowsBack: Boolean get() = true
    /**
     * Set by newInstance; setupToolbar passes it on to decide whether the navigation icon is
     * shown.
     */
    private var showBackButton: Boolean = true
    /**
     * Returns null once the view is destroyed.
     */
    override fun getAppBarLayout(): AppBarLayout? = binding?.appBar

    companion object {
        fun newInstance(
            legacyInfoProvider: ChecklistHost,
            getChatStatus: ((String?) -> Unit)?,
            showBackButton: Boolean,
            addFab: ((FabConfiguration) -> Unit)?
        ): ChecklistFragment {
            // Values are written straight onto the new instance's fields rather than into
            // arguments.
            return ChecklistFragment().also {
                it.legacyInfoProvider = legacyInfoProvider
                // The host is handed to ChecklistAdapter through a call on the class, before any
                // adapter instance has been built in setupRecyclerView.
                ChecklistAdapter.setHost(legacyInfoProvider)
                it.chatStatusListener = getChatStatus
                it.showBackButton = showBackButton
                it.addFab = addFab
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SwipeListScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and the adapter are set up before observing, so the first Content state already
        // has an adapter to fill.
        binding?.let { setupViews(it, view) }
        observeViewState()
        checkListViewModel.getAllTasks(TaskStatus.TODO)
    }

    override fun onChangeTab() {
        super.onChangeTab()
        // On a tab change the FAB is shown only when the new-task FAB flag is on.
        floatingButtonState.isVisible = flagSystemManager.isNewTaskFabEnabled
        addFab?.invoke(floatingButtonState)
    }

    override fun onResume() {
        super.onResume()
        binding?.toolbar?.let {
            refreshToolbarLayout()
        }
    }

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        super.onReturnFromScreen(resetState, fromOtherScreen)
        // Other screens are told this one is active again before the FAB is restored.
        messageViewModel.screenReturnedEvent().postValue(Event(true))
        floatingButtonState.isVisible = flagSystemManager.isNewTaskFabEnabled
        addFab?.invoke(floatingButtonState)
    }

    override fun onIsGoingToAddDeepScreen() {
        // Hidden before a deep screen such as task detail is pushed on top.
        floatingButtonState.isVisible = false
        addFab?.invoke(floatingButtonState)
    }

    override fun onIsGoingToBeRemovedFromStack() {
        super.onIsGoingToBeRemovedFromStack()
        floatingButtonState.isVisible = false
        addFab?.invoke(floatingButtonState)
    }

    override fun onTabIsGoingToHide() {
        super.onTabIsGoingToHide()
        floatingButtonState.isVisible = false
        addFab?.invoke(floatingButtonState)
    }

    override fun onDestroyView() {
        // Cleared before super so that nothing touches the old views during teardown.
        binding = null
        super.onDestroyView()
    }

    private fun observeViewState() {
        val status = checkListViewModel.viewState
        // Observed with viewLifecycleOwner, so updates stop with the view and start again on the
        // next onViewCreated.
        status.observe(viewLifecycleOwner,
            {
                // Every state first hides the error view and shows the loading view only for
                // Loading; the Error branch then shows the error view again, and a Content Waiting
                // state can show loading again.
                binding?.loading?.visibleOrGone(it is ViewState.Loading)
                binding?.errorView?.hide()
                when (it) {
                    is ViewState.Loading -> {
                        // Loading stops the pull-to-refresh spinner, so only the central loading
                        // view shows progress.
                        binding?.swipeRefresh?.setRefreshing(false)
                        binding?.errorView?.hide()
                    }
                    is ViewState.Content<*> -> {
                        renderContent(it)
                    }
                    is ViewState.Error<*> -> {
                        binding?.swipeRefresh?.setRefreshing(false)
                        showError(it)
                    }
                    else -> {}
                }
            })
    }

    /**
     * Dispatches each TasksState to the UI. Only GroupsFiltered passes animateItems through;
     * the other list-updating states use the default of true.
     */
    private fun renderContent(it: ViewState.Content<*>) {
        binding?.errorView?.hide()
        when (it.value) {
            is TasksState.Waiting -> {
                // Waiting changes only the loading view's visibility, and writes it only when it
                // differs from the current value.
                val isVisible = if ((it.value as TasksState.Waiting).showLoading) View.VISIBLE else View.GONE
                if (binding?.loading?.visibility != isVisible) {
                    binding?.loading?.visibility = isVisible
                }
            }
            is TasksState.GroupsFiltered -> {
                binding?.swipeRefresh?.visible()
                val value = it.value as TasksState.GroupsFiltered
                setItems(value.groups, value.animateItems)

                // The flag is set by the postponed dialog. It is acted on only after the new
                // items have been set, so the first postponed row exists when the scroll happens,
                // and it is reset so that later refreshes do not scroll.
                if (shouldScrollToPostponed) {
                    scrollToPostponed()
                    shouldScrollToPostponed = false
                }

                // Runs after every filtered groups update, including ones that came from a
                // refresh.
                chatStatusListener?.invoke(checkListViewModel.category2)
            }
            is TasksState.TaskChanged -> {
                binding?.swipeRefresh?.visible()
                it.value.let { state ->
                    val value = state as TasksState.TaskChanged
                    // The groups are set first, so animateTaskChanged searches the rows just
                    // handed to the adapter for the changed task.
                    setItems(value.groups)
                    animateTaskChanged(value)

                }
            }
            is TasksState.TaskChangeConfirmed -> {
                (it.value as TasksState.TaskChangeConfirmed).let {
                    // This state leaves the list as it is; it only opens the vendor search sheet
                    // when the confirmed task carries a vendor category.
                    val vendorCategory = it.vendorCategory

                    if (vendorCategory != null) {
                        // Both sheet callbacks forward only a URL to openUrlEvent: the search
                        // link, or the URL given when adding a new vendor.
                        VendorSearchCategory(vendorCategory.categoryId, vendorCategory.title, vendorCategory.iconName).showVendorSearch(
                            fragmentManager = childFragmentManager,
                            searchClickedCallback = {
                                messageViewModel.openUrlEvent().setValue(Event(it))
                            },
                            addNewVendorCallback = { _, url ->
                                messageViewModel.openUrlEvent().setValue(Event(url))
                            }
                        )
                    }
                }

            }
            is TasksState.TaskDeleted -> {
                binding?.swipeRefresh?.visible()
                setItems((it.value as TasksState.TaskDeleted).groups)
            }
            is TasksState.TasksFilteredByCategory -> {
                // Unlike the other list states, this one does not make the swipe-refresh container
                // visible.
                it.value.let { value ->
                    val tasks = (value as TasksState.TasksFilteredByCategory).groups
                    setItems(tasks)
                }
            }
        }
    }

    private fun showError(it: ViewState.Error<out Throwable>) {
        // Failed change or delete results show a toast and keep the list on screen; any other
        // error replaces the content with the error view.
        when (it.error) {
            is TaskOperationResult.NotChanged -> {
                showErrorMessage(R.string.planning_tools_checklist_not_changed)
            }
            is TaskOperationResult.NotDeleted -> {
                showErrorMessage(R.string.planning_tools_checklist_not_deleted)
            }
            else -> {
                // The no-internet flag picks the error view's variant, and its negation is passed
                // as the first argument of the formatted message.
                var isNoInternetError = it.error is ErrorResponse.NoInternet
                val message = ErrorTrackingFormatter().formatNativeErrorMessage(!isNoInternetError, "ChecklistFragment", null)
                binding?.errorView?.showError(isNoInternetError, message)
            }
        }
    }

    private fun setupViews(binding: SwipeListScreenBinding, view: View) {
        binding.toolbar.let { setupToolbar(it) }
        setupRecyclerView(view)
        // The error view's retry goes to checkListViewModel.reload, tied to this fragment's
        // lifecycle.
        binding.errorView.bindLifecycle(object : BaseView {
            override fun retry() = checkListViewModel.reload()
        }, this)
        // The list container stays hidden until a list state calls visible on it.
        binding.swipeRefresh.gone()
        // The screen opens shown (over its tab's screen): the button shows as the flag allows.
        floatingButtonState.isVisible = flagSystemManager.isNewTaskFabEnabled
        addFab?.invoke(floatingButtonState)
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        val title = getString(R.string.planning_tools_tab_tasks_title)
        val navigationLabel = R.string.planning_tools_navigation_label
        val showNavigationIcon = showBackButton
        setupToolbar(
            toolbar,
            title,
            {
                // Back leaves the screen and hides the FAB at once, without waiting for the
                // navigation callbacks.
                navigationController.goToPreviousFragment()
                floatingButtonState.isVisible = false
                addFab?.invoke(floatingButtonState)
            },
            navigationLabel,
            {
                // Tapping the toolbar scrolls the list back to its first row.
                binding?.list?.scrollToPosition(0)
            },
            showNavigationIcon
        )

        // The menu's new-task item shows only when the FAB flag is off, so exactly one of the two
        // new-task entry points is offered.
        toolbar.menu.findItem(R.id.new_task)?.isVisible = !flagSystemManager.isNewTaskFabEnabled
        toolbar.setSafeOnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.new_task -> {
                    openNewTaskDialog()
                    true
                }
                R.id.search -> {
                    // Search works on all items of every loaded group, joined in group order; with
                    // no tasks it opens nothing but still reports the click as handled.
                    val joinedTasks = mutableListOf<TaskItem>()
                    checkListViewModel.groups.forEach {
                        joinedTasks.addAll(it.taskGroup.items)
                    }
                    if (joinedTasks.isNotEmpty()) {
                        showTaskList(joinedTasks, legacyInfoProvider?.hasFlag() ?: false)
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Sum in pixels of two dimensions, used as the offset for showing the undo snackbar.
     */
    private val toolbarOffset: Float get() = resources.getDimension(R.dimen.grid_2_5x) + resources.getDimension(R.dimen.planning_tools_extra_illustration_toolbar_size)

    override val coroutineScope: LifecycleCoroutineScope get() = lifecycleScope

    /**
     * Every toolbar setup, title change and layout refresh goes to ToolbarHostDefaults, with this
     * fragment passed as the host.
     */
    override fun setupToolbar(
        toolbar: MaterialToolbar,
        title: String?,
        onBackClick: (() -> Unit)?,
        backContentDescription: Int?,
        onClick: (() -> Unit)?,
        showBackButton: Boolean,
        showXAsBackButton: Boolean,
    ) = ToolbarHostDefaults.configureToolbar(this, toolbar, title, onBackClick, backContentDescription, onClick, showBackButton, showXAsBackButton)

    override fun shouldExpandAppBar(): Boolean = true

    override fun refreshToolbarLayout() = ToolbarHostDefaults.updateToolbarAfterLayout(this)

    override fun setToolbarTitle(title: String?) = ToolbarHostDefaults.applyTitle(this, title)

    private fun setupRecyclerView(view: View) {
        binding?.list?.let {
            // The adapter is given five callbacks, in order: open a task, toggle done, vendor call
            // to action, postpone, and open a deep link; the swipe-refresh layout is passed as
            // well.
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
            it.adapter = ChecklistAdapter(
                null,
                { taskId ->
                    checkListViewModel.setCategoryLabel("Checklist", getString(R.string.event_action_checklist_open_task))
                    openTaskDetail(taskId)
                },
                { taskId, isTaskDone -> if (isTaskDone) checkListViewModel.setCategoryLabel("PlanningToolsAuthed", getString(R.string.event_action_checklist_done)).let { checkListViewModel.setTaskCompleted(taskId, true) } else checkListViewModel.setTaskCompleted(taskId, false) },
                { taskId, _ ->
                    checkListViewModel.showLabel(getString(R.string.event_action_checklist_cta_vendor)).let {
                        // The vendor call to action also marks the task as completed.
                        checkListViewModel.setTaskCompleted(taskId, true)
                    }
                },
                { taskId, position ->
                    checkListViewModel.showLabel(getString(R.string.event_action_checklist_postpone))
                    // The row position from the postpone swipe is not used; only the task id
                    // reaches the snackbar flow.
                    showUndoSnackbar(taskId)
                },
                { deepLink ->
                    messageViewModel.openUrlEvent().setValue(Event(deepLink))
                },
                binding?.swipeRefresh
            )
        }

        binding?.swipeRefresh?.let {
            it.setColorSchemeColors(Color.WHITE)
            it.setColorSchemeColors(it.context.color(R.color.primary))
            // The list stands in a frame with its sticky header: a pull starts only at the list's top.
            it.setOnChildScrollUpCallback { _, _ -> binding?.list?.canScrollVertically(-1) == true }
            it.setOnRefreshListener {
                // A pull marks the view model as refreshing and reloads; setItems or a Loading or
                // Error state later stops the spinner.
                checkListViewModel.setRefreshing(true)
                checkListViewModel.getAllTasks(isRefreshing = false)
            }
        }
    }

    private fun openNewTaskDialog() {
        // The new_task event is tracked only while the fragment is attached to a context.
        context?.let { analyticsUtils.track("new_task") }
        val title = getString(R.string.event_title_checklist)
        checkListViewModel.setCategoryLabel("PlanningToolsAuthed", title)
        ManageTaskFragment().apply {
            setOnTaskSelected {
                // The new id is only stored here; the scroll happens in setItems once the reload
                // below delivers rows containing the task.
                pendingTaskId = it
                messageViewModel.getEventState().setValue(
                    Event(
                        StatusEvent(
                            type = ToastType.CUSTOM,
                            backgroundColorRes = R.color.sil_00a859,
                            strokeColorRes = R.color.sil_00a859_pressed,
                            iconRes = R.drawable.ic_toast_success,
                            textToast = this@ChecklistFragment.getString(R.string.task_detail_add_task_success_message),
                        )
                    )
                )
                checkListViewModel.getAllTasks()
            }
        }.show(childFragmentManager, ManageTaskFragment::class.java.simpleName)
    }

    private fun openAddPostponedTasks() {
        PostponedTaskInfoDialog.create {
            // The flag is set before the reload, so the GroupsFiltered state produced by that
            // reload is the one that scrolls.
            shouldScrollToPostponed = true
            checkListViewModel.getAllTasks(isRefreshing = true)
        }.show(childFragmentManager, PostponedTaskInfoDialog::class.java.simpleName)
    }

    private fun openTaskDetail(taskId: Int) {
        // The detail screen is pushed as a deep screen, so onIsGoingToAddDeepScreen hides the FAB
        // and onReturnFromScreen brings it back.
        TaskDetailFragment.newInstance(taskId, chatStatusListener).apply {
            setOnDismissCallback {
                // The dismiss callback pops the screen and shows the could-not-update toast.
                navigationController.goToPreviousFragment()
                messageViewModel.getEventState().setValue(
                    Event(
                        StatusEvent(
                            type = ToastType.CUSTOM,
                            backgroundColorRes = R.color.sil_008bf8,
                            strokeColorRes = R.color.sil_00a859_pressed,
                            iconRes = 0,
                            textToast = this@ChecklistFragment.getString(R.string.task_detail_sorry_couldnt_update)
                        )
                    )
                )
            }
            // A result scrolls to the reported position in the current rows before the reload
            // replaces them, then shows the success toast.
            setOnResultListener { position ->
                binding?.list?.let {
                    (it.adapter as? ChecklistAdapter)?.scrollToItem(position)
                }
                messageViewModel.getEventState().setValue(
                    Event(
                        StatusEvent(
                            type = ToastType.CUSTOM,
                            backgroundColorRes = R.color.sil_00a859,
                            strokeColorRes = R.color.sil_00a859_pressed,
                            iconRes = R.drawable.ic_toast_success,
                            textToast = this@ChecklistFragment.getString(R.string.task_detail_update_message),
                        )
                    )
                )
                checkListViewModel.getAllTasks()
            }
            // A vendor pick stores the id for highlighting by the next setItems, scrolls at once,
            // and reloads.
            setOnVendorSelected { position, taskId ->
                pendingHighlightTaskId = taskId
                (binding?.list?.adapter as? ChecklistAdapter)?.scrollToItem(position)
                checkListViewModel.getAllTasks()
            }
            // The start position comes from the rows now in the adapter and is -1 when the task is
            // not shown or the adapter is missing.
            setSelectedPositionValue(findTaskPosition(taskId))
        }.also {
            navigationController.addDeepScreen(it, tag = "TASK_DETAIL_FRAGMENT")
        }
    }


    private fun showTaskList(tasks: List<TaskItem>, legacyMode: Boolean) {
        SearchTasksFragment.newInstance(tasks, legacyMode).apply {
            // Closing the search sheet always reloads the tasks, whether or not a task was opened
            // from it.
            setOnDismissCallback {
                checkListViewModel.reload()
            }
            // Picking a search result opens its detail screen on top of this one.
            setOnTaskSelectedCallback { taskId -> openTaskDetail(taskId) }
        }.show(childFragmentManager, SearchTasksFragment::class.java.simpleName)
    }

    private fun showErrorMessage(titleResId: Int) {
        // Same blue, icon-less style as the toast shown when the detail screen is dismissed.
        messageViewModel.getEventState().setValue(
            Event(
                StatusEvent(
                    ToastType.CUSTOM,
                    backgroundColorRes = R.color.sil_008bf8,
                    strokeColorRes = R.color.sil_00a859_pressed,
                    iconRes = 0,
                    textToast = getString(titleResId)
                )
            )
        )
    }

    /**
     * Unchecking a chip does nothing. The chip is matched by its shown title, and the all title
     * maps to a null category, which means no category filter.
     */
    private val filterSelectedCallback: (GPFilterBarItem) -> Unit = {
        if (it.checked)
            checkListViewModel.filterByCategory(
                category = if (it.title == getString(R.string.planning_tools_tab_all_title)) null else it.title
            )
    }

    private val removePostponedBanner: () -> Unit = {
        checkListViewModel.clearFilters()
        val adapter = binding?.list?.adapter as? ChecklistAdapter
        adapter?.let {
            // Filters are cleared first, then the first banner row is removed straight from the
            // adapter without waiting for a new state.
            val operationsIndex = it.currentItems.indexOfFirst { item -> item is PostponedBannerItem }
            it.removeItem(operationsIndex)
        }
    }

    private fun setItems(groups: List<TaskGroupItem>, animateItems: Boolean = true) {
        // Each list update also stops the refresh spinner and hides the loading view.
        binding?.swipeRefresh?.setRefreshing(false)
        binding?.loading?.gone()

        // Row order is fixed: header, filter bar, the optional postponed banner, then the
        // placeholder (only when there are no groups), then the groups. Position lookups elsewhere
        // depend on this order.
        val items = mutableListOf<IFlexible<*>>().apply {
            add(HeaderItem(checkListViewModel.header))
            add(FilterBarItem(checkListViewModel.categoryNames, checkListViewModel.searchTitle, filterSelectedCallback, checkListViewModel.statusFilter) {
                showTaskStatusSelectorDialog()
            })
            checkListViewModel.postponedBanner?.let { banner ->
                add(PostponedBannerItem(banner, { openAddPostponedTasks() }, removePostponedBanner))
            }
            if (groups.isEmpty()) add(PlaceholderItem())
            addAll(groups)
        }.toList()

        // The pending ids are consumed before updateItems runs, so scrolling and highlighting use
        // the positions computed from the new rows, not the items still in the adapter; a group
        // position is moved past the rows in front of the groups. Each id is cleared after one
        // use, so a later refresh does not scroll again.
        val leadingRows = items.size - groups.size
        pendingTaskId?.let { pendingTaskId ->
            (binding?.list?.adapter as? ChecklistAdapter)?.scrollToItem(toListIndex(findTaskItemIndex(groups, pendingTaskId), leadingRows))
            this.pendingTaskId = null
        }

        pendingHighlightTaskId?.let { pendingHighlightTaskId ->
            (binding?.list?.adapter as? ChecklistAdapter)?.highlightItem(toListIndex(findTaskItemIndex(groups, pendingHighlightTaskId), leadingRows))
            findTaskItem(groups, pendingHighlightTaskId)?.highlight = true
            this.pendingHighlightTaskId = null
        }
        (binding?.list?.adapter as? ChecklistAdapter)?.updateItems(items, animateItems)
    }

    /**
     * Keeps -1 for a task that was not found; otherwise, for example, a group index of 4 with 3
     * leading rows gives list index 7.
     */
    private fun toListIndex(groupIndex: Int, leadingRows: Int): Int =
        if (groupIndex >= 0) groupIndex + leadingRows else -1

    /**
     * Searches the adapter's current rows, not the view model's groups, and returns -1 when the
     * adapter or the task row is missing.
     */
    private fun findTaskPosition(taskId: Int) = (binding?.list?.adapter as? FlexibleAdapter<IFlexible<*>>)?.run {
        (this.currentItems.firstOrNull { it is TaskSubItem && it.taskItem?.taskId == taskId } as? TaskSubItem)?.let {
            this.getGlobalPositionOf(it)
        }
    } ?: -1

    /**
     * Counts one row per group header and one per item, as if every group were expanded. For
     * groups A(a1, a2) and B(b1), the indexes are A=0, a1=1, a2=2, B=3, b1=4, so b1 gives 4. A
     * null id never matches.
     */
    private fun findTaskItemIndex(groups: List<TaskGroupItem>, taskId: Int?): Int {
        var index = -1
        for (group in groups) {
            index++
            for (item in group.taskGroup.items) {
                index++
                if (taskId != null && item.taskId == taskId) return index

            }
        }
        return -1
    }

    /**
     * Returns the TaskItem object held in the given groups, so the highlight set on it is carried
     * in the rows passed to updateItems.
     */
    private fun findTaskItem(groups: List<TaskGroupItem>, taskId: Int): TaskItem? {
        groups.forEach { group ->
            group.taskGroup.items.forEach { item ->
                if (item.taskId == taskId) return item
            }
        }
        return null
    }

    private fun showUndoSnackbar(taskId: Int) {
        // The task is confirmed before the snackbar appears; the undo action reopens it instead.
        checkListViewModel.confirmTask(taskId)
        activity?.let { activity ->
            val message = getString(R.string.task_detail_update_message)
            val color = R.color.sil_00a859

            activity.customSnackbar(
                title = message,
                colorResId = color,
                action = SnackbarAction(R.string.planning_tools_checklist_undo) {
                    // The undo state is set only when the list's adapter is a TaskAdapter;
                    // reopenTask runs either way.
                    val adapter = binding?.list?.adapter as? TaskAdapter
                    adapter?.run {
                        this.setActionState(TaskAdapter.ActionState.UNDO)
                        this.notifyActionChanged(true)
                    }

                    checkListViewModel.setCategoryLabel("Checklist", getString(R.string.event_action_checklist_undo)).let {
                        checkListViewModel.reopenTask(taskId)
                    }
                },
                callback = createSnackbarCallback(),
                duration = 0
            )?.run {
                // Colors and the dismiss hook are added only when customSnackbar returned a
                // snackbar.
                this.setActionTextColor(context.color(R.color.sil_ffffff))
                this.setBackgroundTint(context.color(R.color.sil_00a859))
                this.addCallback(object : com.google.android.material.snackbar.Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: com.google.android.material.snackbar.Snackbar?, event: Int) {
                        // Any dismissal except event 1 commits the postponed. Event 1 is the
                        // dismissal caused by pressing the action, and that path calls
                        // undoPostpone instead, so the two never both run for the same snackbar.
                        if (event != 1) checkListViewModel.deleteTask(taskId)
                    }

                })
                // Shown with the toolbar offset computed in toolbarOffset.
                showInCustomPosition(toolbarOffset)
            }
        }
    }

    private fun scrollToPostponed() {
        val adapter = binding?.list?.adapter as? FlexibleAdapter<IFlexible<*>> ?: return
        val firstPostponed = adapter.currentItems.firstOrNull { it is TaskSubItem && it.taskItem?.isPostponed == true }
        // A negative position means no postponed row is in the list, and then nothing scrolls.
        val position = adapter.getGlobalPositionOf(firstPostponed).takeIf { it >= 0 }

        if (position != null) {
            (adapter.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        }
    }

    private fun createSnackbarCallback(): com.google.android.material.snackbar.Snackbar.Callback {
        // Only tells other screens through SharedEvents when the snackbar is shown and when it is
        // dismissed.
        return object : com.google.android.material.snackbar.Snackbar.Callback() {
            override fun onDismissed(snackBar: com.google.android.material.snackbar.Snackbar?, event: Int) {
                super.onDismissed(snackBar, event)
                messageViewModel.snackbarDismissedEvent().postValue(Event(true))
            }

            override fun onShown(snackBar: com.google.android.material.snackbar.Snackbar?) {
                super.onShown(snackBar)
                messageViewModel.snackbarShownEvent().postValue(Event(true))
            }
        }
    }

    private fun animateTaskChanged(taskChanged: TasksState.TaskChanged) = binding?.list?.let { recyclerView ->
        val adapter = recyclerView.adapter as? FlexibleAdapter<IFlexible<*>>
        // Finds the changed task's row in the adapter's current items by task id.
        val itemAnimated = adapter?.currentItems?.firstOrNull { item -> item is TaskSubItem && item.taskItem?.taskId == taskChanged.taskId } as? TaskSubItem
        val position = adapter?.getGlobalPositionOf(itemAnimated)
        val viewHolder = (adapter?.recyclerView?.findViewHolderForAdapterPosition(position ?: 0) as? BaseTaskViewHolder)

        viewHolder?.frontView?.let { view ->
            if (checkListViewModel.statusFilter.value == TaskStatus.ALL && view.translationX != 0f) {
                // Slides the front view back to 0 over 400 ms; when the animation ends, the whole
                // list is redrawn with notifyDataSetChanged.
                ObjectAnimator.ofFloat(view, "translationX", view.translationX, 0f)
                    .setDuration(400).run {
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                binding?.list?.adapter?.notifyDataSetChanged()
                            }

                        })
                        start()
                    }
            }
        }
    }

    private fun showTaskStatusSelectorDialog() {
        // Each entry's id is its TaskStatus ordinal and is matched back in onItemClick; the entry
        // for the current status filter starts selected.
        val entries = arrayOf(
            InputListItemEntry(id = TaskStatus.TODO.ordinal, name = getString(R.string.planning_tools_tab_todo_title), selected = checkListViewModel.statusFilter.value == TaskStatus.TODO),
            InputListItemEntry(id = TaskStatus.DONE.ordinal, name = getString(R.string.planning_tools_tab_done_title), selected = checkListViewModel.statusFilter.value == TaskStatus.DONE),
            InputListItemEntry(id = TaskStatus.ALL.ordinal, name = getString(R.string.planning_tools_tab_all_title), selected = checkListViewModel.statusFilter.value == TaskStatus.ALL)
        ).toList()

        BasicInputFormBottomSheetDialog.create(
            title = getString(R.string.planning_tools_filter_title),
            initialItems = entries,
            onItemClick = { item ->
                when (item.id) {
                    // Each choice applies its status filter first and then sets the matching
                    // analytics label.
                    TaskStatus.TODO.ordinal -> {
                        checkListViewModel.filterTasksByStatus(TaskStatus.TODO)
                        checkListViewModel.setCategoryLabel("Checklist", getString(R.string.event_action_filter_by_todo))
                    }
                    TaskStatus.DONE.ordinal -> {
                        checkListViewModel.filterTasksByStatus(TaskStatus.DONE)
                        checkListViewModel.setCategoryLabel("Checklist", getString(R.string.event_action_filter_by_done))
                    }
                    TaskStatus.ALL.ordinal -> {
                        checkListViewModel.filterTasksByStatus(TaskStatus.ALL)
                        checkListViewModel.setCategoryLabel("Checklist", getString(R.string.event_action_filter_by_all))
                    }
                }
            }
        ).show(childFragmentManager, "checklist_task_status_selector")
    }

}
