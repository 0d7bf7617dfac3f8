/*
 * Shows one folder's conversations as a paged list and switches it between browsing and editing
 * from view-model streams. The editing flag and a count arrive as Rx streams, and load results
 * arrive as LiveData ViewState: InboxIntent content goes to handleState and errors go to
 * handleError. The list adapter calls back into the fragment for paging, retry, clicks and long
 * presses, and the same adapter factory serves the search dialog with editing locked. newInstance
 * fills the fields before attach; onViewCreated then builds the toolbar and adapter, subscribes,
 * seeds folder and category from folderId and requests the first page.
 */
package inbox.home

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.showInCustomPosition
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.interfaces.pagination.Pagination
import com.bravatec.android.lib.base.interfaces.pagination.PaginationItem
import com.bravatec.android.lib.base.interfaces.pagination.PaginationManager
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import app.dialog2.ToolbarHost
import app.dialog2.ToolbarHost.ToolbarHostDefaults
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import app.ui.binding.InboxHomeBinding
import app.picker.search.PickerDialog
import app.attributes2.AccessibilityStrings
import app.attributes2.ColorTokens
import app.attributes2.DimenIds
import app.attributes2.InboxDrawables
import app.attributes2.MenuItemIds
import app.attributes2.PluralIds
import app.inbox.state2.InboxFailure
import app.inbox.state2.InboxIntent
import app.navigation.ActionMarker
import inbox.InboxHomeView
import inbox.InboxHomeViewModel
import livedata.Event
import events.SharedEvents
import solnovo.PlannerDeepNavigationController
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import inbox.adapter.FilterItem
import inbox.adapter.InboxAdapter
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.FolderChangeEvent
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxResponse
import net.wellavik.planner.ui.views.popupmenu.PopUpMenuView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import popupmenu.PopUpMenuItem
import list.model.ListItem
import sendmessage.SendMessageDialog
import getinbox.GetInboxError.InboxServiceError
import survey.result.InputListItemEntry
import ui.basicinputform.BasicInputFormBottomSheetDialog

/**
 * Hosts the inbox list in one folder at a time. The toolbar, the select-all bar and the pop-up
 * action menu switch between browsing and editing mode. Paging calls go to the search dialog while
 * it is showing, otherwise to the inbox list. Dependencies are resolved lazily by Koin on first
 * access, so they must not be read before the fragment is attached.
 */
class InboxHomeFragment : Fragment(), DeepScreen, ActionMarker, DeepNavigationController.Callback, InboxHomeAccessibility, ToolbarHost {

    /**
     * Non-null only between onCreateView and onDestroyView; every callback reads it through ?. so
     * late Rx, LiveData or adapter callbacks do nothing once the view is gone.
     */
    private var binding: InboxHomeBinding? = null
    private var userId: String? = null
    /**
     * Set by newInstance (null becomes 0) and by openFolder; onViewCreated reads it to seed the
     * folder and category each time the view is created.
     */
    private var folderId: Int? = null

    /**
     * Backing flag for InboxHomeAccessibility: showTitleOver sets it, and hideTitleOver, called at
     * the end of every applyEditingMode, clears it and focuses the title view.
     */
    private var titleOverShown: Boolean = false
    /**
     * Invoked with true on onChangeTab and with false on onTabIsGoingToHide; newInstance also
     * calls its argument with true once, before the fragment exists.
     */
    private var onVisibilityChange: ((Boolean) -> Unit)? = null
    /**
     * Called after each first-page load with the view model's search text, or with an empty string
     * when that text is null.
     */
    private var onChatStatusRequest: ((String) -> Unit)? = null
    /**
     * Receives the unread count of a clicked conversation, unless its URL contains the inboxBack
     * string.
     */
    private var onUnreadCountChange: ((Int) -> Unit)? = null
    /**
     * The last dialog opened by showSearch. It is kept after dismissal, so loadMore and onRetry
     * use it only while isVisible is true.
     */
    private var searchDialog: PickerDialog? = null
    /**
     * Emptied with clear, not dispose, in onDestroyView, so the same container accepts the
     * subscriptions made when the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    override fun getAppBarLayout(): AppBarLayout? = binding?.appBar
    private val viewModel: InboxHomeViewModel by viewModel()
    private val navigationViewModel: PlannerDeepNavigationController by inject()
    private val sharedViewModel: SharedEvents by inject()

    /**
     * Called from onViewCreated before observeViewModel, so the InboxAdapter is installed before
     * any loaded page reaches onConversationLoaded, which casts the adapter without a null check.
     */
    private fun setupToolbar() {
        val binding = binding ?: return
        val toolbar = binding.toolbar

        toolbarDetails(toolbar)

        // The select-all item stays hidden until a first page decides it: onConversationLoaded
        // shows it for a non-empty page outside folder 8.
        val selectItem = toolbar.menu?.findItem(MenuItemIds.selectAll)
        selectItem?.isVisible = false

        val recyclerView = binding.recyclerView
        setupRecyclerView(recyclerView)

        binding.connectionErrorView.bindLifecycle(viewModel, this)
    }

    private fun observeViewModel() {

        // Both Rx subscriptions are tied to the view lifecycle and disposed in onDestroyView. The
        // callbacks still go through binding?.
        viewModel.loadingState
            .subscribe { isEditing ->
                binding?.let {
                    // Here loadingState carries the editing flag: true switches the screen to
                    // editing, and false switches it back to browsing.
                    applyEditingMode(it, isEditing)
                }
            }
            .addTo(viewDisposables)

        viewModel.unreadCount
            .subscribe {
                // Search shows only while unreadCount is above zero; for example, 0 hides it and 3
                // shows it. applyEditingMode also writes this item's visibility, so whichever
                // write comes later wins.
                binding?.toolbar?.menu?.findItem(MenuItemIds.search)?.isVisible = it > 0
            }
            .addTo(viewDisposables)

        // The loading view shows only for Loading and Waiting; Content whose value is not an
        // InboxIntent, and any other state, is ignored.
        viewModel.getResults().observe(viewLifecycleOwner) { state ->
            binding?.corporateLoadingView?.visibleOrGone(state == ViewState.Loading || state is ViewState.Waiting)
            // The error view is hidden on every emission, including Loading, so each new result
            // clears a previous error before handleError may show it again.
            binding?.connectionErrorView?.hide()

            when (state) {
                is ViewState.Content<*> -> (state.value as? InboxIntent)?.let(::handleState)
                is ViewState.Error<*> -> state.error.handleError()
                else -> Unit
            }
        }

        sharedViewModel.getPairBoolStringState().observe(viewLifecycleOwner) { event ->
            event.handle { (inActivity, message) ->
                showMessage(message, inActivity)
            }
        }
    }

    /**
     * The editing and browsing branches mirror each other: each sets the same toolbar pieces, so a
     * switch in either direction overwrites all of them. The steps after the branch apply the flag
     * to every other control.
     */
    private fun applyEditingMode(binding: InboxHomeBinding, isEditing: Boolean) {
        val selectAllMenuItem = binding.toolbar.menu?.findItem(MenuItemIds.selectAll)

        if (isEditing) {
            selectAllMenuItem?.title = getString(AccessibilityStrings.cancel)
            // getUnreadCount is read twice, once to pick the plural form and once as the format
            // argument; for 2, the resource's plural entry for 2 is filled with 2.
            setToolbarTitle(resources.getQuantityString(PluralIds.selected, viewModel.getUnreadCount(), viewModel.getUnreadCount()))
            binding.toolbar.apply {
                navigationIcon = null
                navigationContentDescription = null
            }
            binding.textView.apply {
                setOnClickListener(null)
                InboxHomeAccessibilityDefaults.setQuantityDescription(this@InboxHomeFragment, this, viewModel.getUnreadCount())
            }
        } else {
            selectAllMenuItem?.title = getString(AccessibilityStrings.select)
            // Falls back to the inboxFolder string when no folder event exists yet.
            // setToolbarTitle strips the ' ▾' suffix again for the spoken description.
            setToolbarTitle((viewModel.inboxItems.value?.folder?.title ?: getString(AccessibilityStrings.inboxFolder)) + " ▾")
            binding.toolbar.apply {
                setNavigationIcon(InboxDrawables.back)
                setNavigationContentDescription(AccessibilityStrings.back)
            }
            binding.textView.apply {
                setSafeOnClickListener { showFolderSelector() }
                InboxHomeAccessibilityDefaults.setFolderDescription(this@InboxHomeFragment, this, viewModel.inboxItems.value?.folder?.title ?: getString(AccessibilityStrings.inboxFolder))
            }
        }

        binding.recyclerView.adapter?.notifyDataSetChanged()

        binding.selectAll.updateSelectAllText()
        binding.selectAll.visibleOrGone(isEditing)

        binding.collapsingToolbar.setScrollEnabled(!isEditing)
        binding.popUpMenuView.updatePopUpMenu(isEditing)
        binding.toolbar.menu?.findItem(MenuItemIds.search)?.isVisible = !isEditing
        selectAllMenuItem?.let { InboxHomeAccessibilityDefaults.setMenuItemDescription(this, it, resources, isEditing) }
        // Runs last, so focus moves to the title only after its text and description are updated.
        InboxHomeAccessibilityDefaults.hideTitleOver(this, binding)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = createAdapter()
    }

    override fun shouldExpandAppBar(): Boolean = true

    override fun setupToolbar(
        toolbar: MaterialToolbar,
        title: String?,
        onBackClick: (() -> Unit)?,
        backContentDescription: Int?,
        onClick: (() -> Unit)?,
        showBackButton: Boolean,
        showXAsBackButton: Boolean
    ) = ToolbarHostDefaults.configureToolbar(this, toolbar, title, onBackClick, backContentDescription, onClick, showBackButton, showXAsBackButton)

    override fun refreshToolbarLayout() = ToolbarHostDefaults.updateToolbarAfterLayout(this)

    override fun focusTitleView(titleView: View) = titleView.focusForAccessibility()

    override fun isTitleOverShown(): Boolean = titleOverShown

    override fun setTitleOverShown(shown: Boolean) {
        titleOverShown = shown
    }

    /**
     * This is the fragment's scope, not the view lifecycle's, so a started announcement keeps
     * running across a view teardown until the fragment itself is destroyed.
     */
    override fun getLifecycleScope(): LifecycleCoroutineScope = lifecycleScope

    private fun toolbarDetails(toolbar: MaterialToolbar) {
        // Only the back action and its description are given; the other parameters take
        // ToolbarHost's defaults.
        setupToolbar(
            toolbar,
            onBackClick = { navigationViewModel.goToPreviousFragment() },
            backContentDescription = AccessibilityStrings.back
        )

        adjustToolbarIcon(toolbar)

        toolbar.setSafeOnMenuItemClickListener { item ->
            when (item?.itemId) {
                MenuItemIds.search -> {
                    // isFirstPage is false when the view model is not a PaginationManager, so
                    // search opens in that case too; the click counts as handled either way.
                    if (!viewModel.isFirstPage()) showSearch()
                    true
                }

                MenuItemIds.selectAll -> {
                    if (!viewModel.isFirstPage()) {
                        // Toggles editing under the same first-page rule; the resulting flag comes
                        // back through loadingState to applyEditingMode.
                        viewModel.setEditing(!isEditing())
                    }
                    true
                }

                else -> false
            }
        }

        binding?.apply {
            selectAll.setSafeOnClickListener {
                if (isEditing()) {

                    // When every conversation is selected, the tap calls hideErrorState. Otherwise
                    // every Conversation row in the adapter, skipping header and empty-state rows,
                    // is passed to showConversations.
                    if (isSelectAllActive()) {
                        viewModel.hideErrorState()
                    } else {
                        viewModel.showConversations(
                            (recyclerView.adapter as? Pagination)?.itemList?.filterIsInstance<InboxResponse.Conversation>().orEmpty()
                        )
                    }
                    selectAll.updateSelectAllText()
                    val count = viewModel.getUnreadCount()
                    setToolbarTitle(
                        toolbar.resources.getQuantityString(PluralIds.selected, count, count)
                    )
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                popUpMenuView.updatePopUpMenu(isEditing())
            }
        }

        InboxHomeAccessibilityDefaults.setToolbarDescriptions(this, toolbar)
    }

    /**
     * The folder id decides the actions. Folder 1 with only unread conversations selected offers
     * read, archive and remove. Folder 1 with any read conversation selected offers unread,
     * archive and remove. Folder 9 offers read, archive and remove, and folder 10 offers move and
     * remove. Any other id offers remove only. With no folder event, no items are set, but the
     * bottom bar is still hidden.
     */
    private fun showPopUpMenu(menu: PopUpMenuView) {
        viewModel.inboxItems.value?.folder?.let { folder ->
            val isRead = folder.id == 9 || (folder.id == 1 && viewModel.hasOnlyUnreadSelected())
            val isUnread = folder.id == 1 && !viewModel.hasOnlyUnreadSelected()
            val isArchive = folder.id == 1 || folder.id == 9
            val isMove = folder.id == 10
            buildPopUpMenuItems(menu, isRead, isUnread, isMove, isArchive, true)
        }
        setToolbarVisible(false)
    }

    private fun showRemoveDialog() {
        context?.also {
            it.buildAlertDialog(
                titleString = it.resources.getString(AccessibilityStrings.removeTitle),
                messageString = it.resources.getQuantityString(PluralIds.removeCount, viewModel.getUnreadCount(), viewModel.getUnreadCount()),
                positiveButton = AlertDialogButton(AccessibilityStrings.removeConfirm) { dialogInterface, which ->
                    onRemoveConfirmed(dialogInterface, which)
                },
                negativeButton = AlertDialogButton(AccessibilityStrings.dialogCancel) { dialogInterface, which ->
                    onRemoveCancelled(dialogInterface, which)
                }
            ).show()
        }
    }

    /**
     * Mutates the caller's list. For folder 1 it inserts category id 0 at index 0 and selects it,
     * and createToolbarState later treats that id as the empty category. Other folders leave the
     * list and the selection untouched.
     */
    private fun addEmptyCategory(categories: MutableList<InboxResponse.Category>) {
        val folder = viewModel.inboxItems.value?.folder
        if (folder?.id == 1) {
            val category = InboxResponse.Category(0, getString(AccessibilityStrings.allCategories))
            categories.add(0, category)
            viewModel.selectCategory(category)
        }
    }

    override fun setToolbarTitle(title: String?) {
        ToolbarHostDefaults.applyTitle(this, title)
        // The description drops the ' ▾' suffix, so 'Archive ▾' becomes 'Archive'; a null title
        // gives an empty description.
        binding?.textView?.let { InboxHomeAccessibilityDefaults.setFolderDescription(this, it, title.orEmpty().replace(" ▾", "")) }
    }

    private fun setToolbarVisible(visible: Boolean) {
        // Posts a show or hide event for the shared bottom bar, then resizes the list to match.
        if (visible) sharedViewModel.showBottomBar().postValue(Event(true)) else sharedViewModel.hideBottomBar().postValue(Event(true))

        binding?.recyclerView?.apply {
            val margin = resources.getDimension(DimenIds.bottomBarHeight).toInt()
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // When the bar is visible, the bottom margin equals bottomBarHeight so rows end above
            // it; when it is hidden, the margin is 0. The cast requires the list's parent to use
            // MarginLayoutParams.
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, if (visible) margin else 0)
            // Assigning layoutParams back requests a new layout, which makes the changed margin
            // take effect.
            layoutParams = params

            val padding = resources.getDimension(DimenIds.padding).toInt()
            setPadding(0, 0, 0, if (visible) padding else resources.getDimension(DimenIds.paddingDefault).toInt())
        }
    }

    /**
     * lockEditingMode true disables long-press editing, and onItemSelected, when given, replaces
     * the default click. showSearch uses both; the main list uses neither.
     */
    private fun createAdapter(
        lockEditingMode: Boolean = false,
        onItemSelected: ((String, Int) -> Unit)? = null
    ): InboxAdapter =
        InboxAdapter(
            onRunPagination = { binding?.root?.post { loadMore() } },
            inboxHomeHeader = viewModel,
            onNewMessageClick = { showConversationSelector() },
            onConversationClick = onItemSelected ?: { conversationUrl, unreadMessages ->
                onConversationClicked(conversationUrl, unreadMessages)
                // The default click reports the unread count first, then publishes the URL through
                // the shared events.
                postConversationUrl(conversationUrl)
            },
            onConversationLongClick = { conversation ->
                if (!lockEditingMode) {
                    // The conversation is checked before editing is set, so the title counts it.
                    viewModel.openConversation(conversation)
                    viewModel.setEditing(true)
                    binding?.recyclerView?.adapter?.notifyDataSetChanged()
                }
            },
            onRetry = {
                searchDialog?.takeIf { it.isVisible }?.let { dialog ->
                    (dialog.adapter as? Pagination)?.apply {
                        // Inside the search dialog, the retry row is swapped for a loading row.
                        // The dialog's view model, if it is an InboxHomeView, is then asked again
                        // with the dialog's search text.
                        removeRetry()
                        insertLoading()
                    }
                    (dialog.getActiveViewModel() as? InboxHomeView)?.getConversations(false, searchDialog?.searchText)
                } ?: run {
                    (binding?.recyclerView?.adapter as? Pagination)?.apply {
                        // Without a visible dialog, the same swap happens in the main list,
                        // followed by a request to the main view model.
                        removeRetry()
                        insertLoading()
                    }
                    viewModel.getConversations(false)
                }
            }
        )

    // Pages the search dialog's results while it is showing, otherwise the inbox list.
    private fun loadMore() {
        val visibleSearchDialog = searchDialog?.takeIf { it.isVisible }
        val dataSource = visibleSearchDialog?.getActiveViewModel() ?: viewModel
        val adapter = visibleSearchDialog?.adapter ?: binding?.recyclerView?.adapter
        // Paging stops once the adapter holds as many conversations as the data source's
        // unreadCount. For example, 20 loaded of 45 requests the next page, adding a loading row
        // only if hasMoreItems is true, while 45 of 45 sets hasMoreItems to false and requests
        // nothing. A non-InboxAdapter counts as 0 and a missing total as 0, so 0 < 0 fails and
        // paging stops.
        val loadedCount = (adapter as? InboxAdapter)?.countConversations() ?: 0
        val totalCount = (dataSource as? InboxHomeView)?.unreadCount?.value ?: 0
        if (loadedCount < totalCount) {
            if ((dataSource as? PaginationManager)?.hasMoreItems == true) {
                (adapter as? Pagination)?.insertLoading()
            }
            (dataSource as? InboxHomeView)?.getConversations(false, searchDialog?.searchText)
        } else {
            (dataSource as? PaginationManager)?.hasMoreItems = false
        }
    }

    private fun TextView.updateSelectAllText() {
        // The label follows isSelectAllActive, so it must be refreshed after any change to the
        // selection or the rows.
        setText(if (isSelectAllActive()) AccessibilityStrings.deselectAll else AccessibilityStrings.selectAll)
    }

    /**
     * Builds the empty-state row. A folder other than 1 uses folderTitle with the folder name.
     * Folder 1 with category id 0 uses emptyCategory. Folder 1 with another category uses
     * folderTitle with that category's name, or '' when the category is null.
     */
    private fun createToolbarState(): FilterItem.SimpleFilterItem {
        val currentFolderId = viewModel.inboxItems.value?.folder?.id
        val title = if (currentFolderId != 1) {
            getString(AccessibilityStrings.folderTitle, viewModel.inboxItems.value?.folder?.title ?: "")
        } else if (viewModel.selectedCategory?.id == 0) {
            getString(AccessibilityStrings.emptyCategory)
        } else {
            getString(AccessibilityStrings.folderTitle, viewModel.selectedCategory?.title ?: "")
        }
        // mutate gives this row its own drawable state, so setting alpha to 100 of 255 does not
        // fade other users of the same resource.
        return FilterItem.SimpleFilterItem(
            title = title,
            subtitle = getString(AccessibilityStrings.emptyStateText),
            icon = context?.drawable(InboxDrawables.emptyState)?.mutate()?.apply { alpha = 100 }
        )
    }

    private fun CollapsingToolbarLayout.setScrollEnabled(enableScroll: Boolean) {
        // When enabled, the flags are scroll plus exit-until-collapsed. When disabled, snap is
        // used alone, and without SCROLL the app bar does not scroll at all.
        val params = layoutParams as? AppBarLayout.LayoutParams
        params?.scrollFlags =
            if (enableScroll) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            else AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        layoutParams = params
    }

    /**
     * False when the adapter is missing or is not an InboxAdapter.
     */
    private fun isSelectAllActive() =
        (binding?.recyclerView?.adapter as? InboxAdapter)?.allConversationsSelected() == true

    /**
     * A null value, before the first emission, counts as not editing.
     */
    private fun isEditing() = viewModel.loadingState.value == true

    private fun InboxHomeView.isFirstPage(): Boolean =
        (this as? PaginationManager)?.isFirstPage() == true

    private fun buildPopUpMenuItems(
        menu: PopUpMenuView,
        showRead: Boolean,
        showUnread: Boolean,
        showMove: Boolean,
        showArchive: Boolean,
        showRemove: Boolean,
    ) {
        // Disabled actions become null and are filtered out, so the shown items keep the fixed
        // order read, unread, move, archive, remove.
        menu.setItems(
            listOf(
                if (!showRead) null else PopUpMenuItem(
                    icon = InboxDrawables.read,
                    title = getString(AccessibilityStrings.markRead),
                    description = getString(AccessibilityStrings.markReadDescription, getString(AccessibilityStrings.markReadAction))
                ) {
                    // Each action except remove hides the menu right after calling the view model:
                    // read calls loadNextPage, unread calls showErrorState, move calls
                    // unarchiveSelected and archive calls archiveSelected.
                    viewModel.loadNextPage()
                    menu.gone()
                },
                if (!showUnread) null else PopUpMenuItem(
                    icon = InboxDrawables.unread,
                    title = getString(AccessibilityStrings.markUnread),
                    description = getString(AccessibilityStrings.markReadDescription, getString(AccessibilityStrings.markUnreadAction))
                ) {
                    viewModel.showErrorState()
                    menu.gone()
                },
                if (!showMove) null else PopUpMenuItem(
                    icon = InboxDrawables.move,
                    title = getString(AccessibilityStrings.move),
                    description = getString(AccessibilityStrings.markReadDescription, getString(AccessibilityStrings.move))
                ) {
                    viewModel.unarchiveSelected()
                    menu.gone()
                },
                if (!showArchive) null else PopUpMenuItem(
                    icon = InboxDrawables.archive,
                    title = getString(AccessibilityStrings.archive),
                    description = getString(AccessibilityStrings.markReadDescription, getString(AccessibilityStrings.archive))
                ) {
                    viewModel.archiveSelected()
                    menu.gone()
                },
                if (!showRemove) null else PopUpMenuItem(
                    icon = InboxDrawables.remove,
                    title = getString(AccessibilityStrings.remove),
                    description = getString(AccessibilityStrings.markReadDescription, getString(AccessibilityStrings.remove))
                ) {
                    // Remove leaves the menu open; onRemoveConfirmed hides it, while cancelling
                    // keeps it.
                    showRemoveDialog()
                }
            ).filterNotNull()
        )
        menu.visible()
    }

    private fun adjustToolbarIcon(toolbar: MaterialToolbar) {
        val screenWidth = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                // From API 30, the current window metrics are read; requireActivity throws if the
                // fragment is detached.
                val metrics = requireActivity().windowManager.currentWindowMetrics
                val insets = metrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
                metrics.bounds.width() - insets.left - insets.right
            }
            else -> {
                val decorView = requireActivity().window.decorView
                val insets = decorView.rootWindowInsets?.let {
                    WindowInsetsCompat.toWindowInsetsCompat(it, decorView).getInsets(WindowInsetsCompat.Type.systemBars())
                }
                // Before API 30, the insets come from the decor view and are null while it is not
                // attached, in which case the full display width is used.
                insets?.let { resources.displayMetrics.widthPixels - it.left - it.right }
                    ?: resources.displayMetrics.widthPixels
            }
        }

        // Narrow screens show the select action as an icon instead of text.
        if (screenWidth <= 720) {
            // For example, 1080 px with no insets keeps the text title, while 720 px or less swaps
            // in the small icon, tinted with iconTint.
            toolbar.menu.findItem(MenuItemIds.selectAll)?.let { item ->
                item.setIcon(InboxDrawables.selectSmall)
                item.icon?.setTint(toolbar.resources.getColor(ColorTokens.iconTint, null))
            }
        }
    }

    private fun onRemoveConfirmed(di: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        di.dismiss()
        // After confirming, the dialog is dismissed, clearSearch is called, the pop-up menu is
        // hidden, and the bottom bar and list padding are restored.
        viewModel.clearSearch()
        binding?.popUpMenuView?.gone()
        setToolbarVisible(true)
    }

    private fun onRemoveCancelled(di: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        di.dismiss()
    }

    private fun PopUpMenuView.updatePopUpMenu(canShow: Boolean) {
        // The menu needs both editing and hasMoreConversations; for example, editing with
        // hasMoreConversations false hides the menu. The bottom bar is always shown in the
        // opposite state to the menu.
        val show = canShow && viewModel.hasMoreConversations
        if (show) {
            showPopUpMenu(this)
        } else {
            gone()
        }
        setToolbarVisible(!show)
    }

    fun openFolder(folderId: Int?) {
        // Resets the title to the default folder name before the view model loads. A null id is
        // passed on as 0 and stored, so the next onViewCreated seeds from it.
        setToolbarTitle(getString(AccessibilityStrings.inboxFolder) + " ▾")
        val id = folderId ?: 0
        viewModel.openFolder(id, getString(AccessibilityStrings.inboxFolder))
        this.folderId = id
    }

    override fun onChangeTab() {
        // The qualified super call selects DeepNavigationController.Callback's implementation
        // among the supertypes.
        super<DeepNavigationController.Callback>.onChangeTab()
        onVisibilityChange?.invoke(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InboxHomeBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the !! here cannot throw.
        return binding!!.root
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        binding = null
        super.onDestroyView()
    }

    override fun onIsGoingToAddDeepScreen() {
        super.onIsGoingToAddDeepScreen()
    }

    override fun onIsGoingToBeRemovedFromStack() {
        super.onIsGoingToBeRemovedFromStack()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        refreshToolbarLayout()
    }

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        super.onReturnFromScreen(resetState, fromOtherScreen)
        // Returning restores the bottom bar, expands the app bar without animation, scrolls to the
        // top and reloads the list.
        setToolbarVisible(true)
        binding?.appBar?.setExpanded(true, false)
        binding?.recyclerView?.scrollToPosition(0)
        viewModel.getConversations()
    }

    override fun onRootFragmentCalled() {
        super.onRootFragmentCalled()
    }

    override fun onTabIsGoingToHide() {
        super.onTabIsGoingToHide()
        onVisibilityChange?.invoke(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeViewModel()
        folderId?.let {
            viewModel.onCategoryChanged(
                when (it) {
                    // Folders 1, 8, 9 and 10 start with no category. Any other id is used as a
                    // category id with an empty title, in folder 1.
                    1 -> null
                    10, 9, 8 -> null
                    else -> InboxResponse.Category(it, "")
                }
            )
            // Ids 8, 9 and 10 keep their own folder, and any other id maps to folder 1. For
            // example, the default 0 from newInstance gives Category(0, '') in folder 1, while 9
            // gives no category in folder 9.
            viewModel.inboxItems.onNext(
                FolderChangeEvent(
                    InboxResponse.Folder(if (it in listOf(8, 9, 10)) it else 1, getString(AccessibilityStrings.inboxFolder)),
                    false
                )
            )
        }
        // Runs even when folderId is null, in which case no folder or category is seeded.
        viewModel.getConversations()
    }

    private fun InboxIntent.UnarchiveIntent.handleLoadFailure() {
        viewModel.getConversations()
        showMessage(resources.getQuantityString(PluralIds.reload, idList.size, idList.size), false)
    }

    private fun showMessage(message: String, inActivity: Boolean = false) {
        // When inActivity is true, the snackbar is anchored to the activity; otherwise it is
        // anchored to this fragment's view. Nothing appears when that host is null.
        if (inActivity) {
            activity?.customSnackbar(message, ColorTokens.snackbarText, ColorTokens.successBackground, leftIcon = InboxDrawables.icon)
                ?.showInCustomPosition(getSnackbarOffset())
        } else {
            view?.customSnackbar(message, ColorTokens.snackbarText, ColorTokens.successBackground, leftIcon = InboxDrawables.icon)
                ?.showInCustomPosition(getSnackbarOffset())
        }
    }

    private fun showSnackbar(message: String) {
        activity?.customSnackbar(message, ColorTokens.snackbarText, ColorTokens.errorBackground)
            ?.showInCustomPosition(getSnackbarOffset())
    }

    /**
     * Pixel offset that places snackbars above the bottom bar: bottomBarHeight plus
     * snackbarMargin.
     */
    private fun getSnackbarOffset() =
        resources.getDimension(DimenIds.bottomBarHeight) + resources.getDimension(DimenIds.snackbarMargin)

    private fun handleState(state: InboxIntent) {
        with(state) {
            // SyncIntent goes to onMarkedAsUnread and SyncPendingIntent to onMarkedAsRead; intents
            // not listed are ignored.
            when (this) {
                is InboxIntent.InboxLoaded -> onConversationLoaded(this)
                is InboxIntent.SyncIntent -> onMarkedAsUnread(this)
                is InboxIntent.SyncPendingIntent -> onMarkedAsRead(this)
                is InboxIntent.UnarchiveIntent -> this.handleLoadFailure()
                is InboxIntent.ArchiveIntent -> onArchived(this)
                is InboxIntent.DeleteIntent -> onDeleted(this)
                is InboxIntent.MessageSelected -> onNewMessage(this)
                else -> Unit
            }
        }
    }

    private fun Throwable.handleError() {
        when (this) {
            is InboxFailure.SyncFailure -> {
                // The four InboxFailure cases share one shape: they re-show the pop-up menu for
                // the current folder and raise an error snackbar pluralised by numConversations.
                binding?.popUpMenuView?.let { showPopUpMenu(it) }
                showSnackbar(resources.getQuantityString(PluralIds.syncFailure, numConversations, numConversations))
            }
            is InboxFailure.SaveFailure -> {
                binding?.popUpMenuView?.let { showPopUpMenu(it) }
                showSnackbar(resources.getQuantityString(PluralIds.saveFailure, numConversations, numConversations))
            }
            is InboxFailure.LoadFailure -> {
                binding?.popUpMenuView?.let { showPopUpMenu(it) }
                showSnackbar(resources.getQuantityString(PluralIds.loadFailure, numConversations, numConversations))
            }
            is InboxFailure.RefreshFailure -> {
                binding?.popUpMenuView?.let { showPopUpMenu(it) }
                showSnackbar(resources.getQuantityString(PluralIds.refreshFailure, numConversations, numConversations))
            }
            is InboxServiceError -> {
                // A service error on the first page replaces the screen with the error view. On
                // later pages, the loading row becomes a retry row at the end of the list.
                if (viewModel.isFirstPage()) {
                    binding?.connectionErrorView?.showError(
                        noInternet = false,
                        trackingInfo = ErrorTrackingFormatter().formatNativeErrorMessage(false, "InboxHomeFragment", null)
                    )
                } else {
                    binding?.recyclerView?.let { recyclerView ->
                        (recyclerView.adapter as? Pagination)?.apply {
                            removeLoading()
                            insertRetry()
                            recyclerView.scrollToPosition(itemList.lastIndex)
                        }
                    }
                }
            }
            else -> {
                // Any other throwable shows the error view, flagged as no-internet only for
                // ErrorResponse.NoInternet; the formatter receives the opposite flag.
                val isNetworkError = this is ErrorResponse.NoInternet
                val errorMessage = ErrorTrackingFormatter().formatNativeErrorMessage(!isNetworkError, "InboxHomeFragment", null)
                binding?.connectionErrorView?.showError(
                    noInternet = isNetworkError,
                    trackingInfo = errorMessage
                )
            }
        }
    }

    private fun onConversationLoaded(inboxLoaded: InboxIntent.InboxLoaded) {
        sharedViewModel.getIntegerState().postValue(Event(inboxLoaded.inbox.pendingMessages))

        val conversationsFiltered = ArrayList<ListItem>()
        // Conversations whose contact name is null or empty are dropped from what is shown.
        conversationsFiltered.addAll(
            inboxLoaded.inbox.conversations
                .filter { conversation -> !conversation.contact.name.isNullOrEmpty() }
        )

        if (viewModel.isFirstPage()) {
            if (viewModel.inboxItems.value == null) {
                viewModel.folders
                    .find { it.id == 1 }
                    ?.let { viewModel.inboxItems.onNext(FolderChangeEvent(it)) }
            }
            addEmptyCategory(inboxLoaded.inbox.categories as MutableList<InboxResponse.Category>)
            // Page one always starts with the header filter row at index 0, followed by an
            // empty-state row when the server sent no conversations.
            conversationsFiltered.add(0, FilterItem.EmptyFilterItem)
            if (inboxLoaded.inbox.conversations.isEmpty()) {
                conversationsFiltered.add(createToolbarState())
            }
            // Select-all shows for a non-empty first page in any folder except 8.
            binding?.toolbar?.menu
                ?.findItem(MenuItemIds.selectAll)
                ?.isVisible = inboxLoaded.inbox.conversations.isNotEmpty() && viewModel.inboxItems.value?.folder?.id != 8
            refreshToolbarLayout()
        }

        if (viewModel.isFirstPage()) {
            (binding?.recyclerView?.adapter as InboxAdapter).setItems(conversationsFiltered)
            onChatStatusRequest?.invoke(viewModel.searchText.orEmpty())
        } else {
            (binding?.recyclerView?.adapter as InboxAdapter).updateItems(conversationsFiltered)
            binding?.selectAll?.updateSelectAllText()
        }
    }

    /**
     * Read-state updates target the ids in the intent. The snackbar is pluralised by their count,
     * and the pending count is posted only when present; onMarkedAsUnread follows the same steps
     * with false.
     */
    private fun onMarkedAsRead(marked: InboxIntent.SyncPendingIntent) {
        (binding?.recyclerView?.adapter as? InboxAdapter)?.updateReadState(marked.idList, true)
        showMessage(resources.getQuantityString(PluralIds.sync, marked.idList.size, marked.idList.size), false)
        marked.pendingMessages?.let { sharedViewModel.getIntegerState().postValue(Event(it)) }
    }

    private fun onMarkedAsUnread(marked: InboxIntent.SyncIntent) {
        (binding?.recyclerView?.adapter as? InboxAdapter)?.updateReadState(marked.idList, false)
        showMessage(resources.getQuantityString(PluralIds.syncPending, marked.idList.size, marked.idList.size), false)
        marked.pendingMessages?.let { sharedViewModel.getIntegerState().postValue(Event(it)) }
    }

    /**
     * Removal goes through the adapter, which receives createToolbarState to build an empty-state
     * row and refreshInbox as its count callback; onDeleted works the same way.
     */
    private fun onArchived(archived: InboxIntent.ArchiveIntent) {
        (binding?.recyclerView?.adapter as? InboxAdapter)?.removeConversations(
            itemIdsToRemoveList = archived.idList,
            emptyView = { createToolbarState() },
            decreaseMessageCount = { viewModel.refreshInbox() }
        )
        showMessage(resources.getQuantityString(PluralIds.archive, archived.idList.size, archived.idList.size), false)
    }

    private fun onDeleted(deleted: InboxIntent.DeleteIntent) {
        (binding?.recyclerView?.adapter as? InboxAdapter)?.removeConversations(
            itemIdsToRemoveList = deleted.idList,
            emptyView = { createToolbarState() },
            decreaseMessageCount = { viewModel.refreshInbox() }
        )
        showMessage(resources.getQuantityString(PluralIds.delete, deleted.idList.size, deleted.idList.size), false)
    }

    private fun onNewMessage(new: InboxIntent.MessageSelected) {
        // An existing conversation is updated in place: it gets the new body and date, both counts
        // go up by one and it is marked unread.
        var cardItem = (binding?.recyclerView?.adapter as? InboxAdapter)?.findConversationById(new.message.conversationId)
        cardItem?.let {
            it.body = new.message.body
            it.lastMessageDate = new.message.date
            it.messagesCount += 1
            it.unreadMessagesCount += 1
            it.read = false
        } ?: run {
            // An unknown conversation gets a new Contact, named '?' when the message has no name,
            // and a new Conversation built from the message fields and fixed literals; only this
            // path calls showLoading.
            val contact = InboxResponse.Contact(
                new.message.conversationId,
                new.message.name ?: "?",
                true,
                new.message.avatar
            )
            cardItem = InboxResponse.Conversation(
                new.message.conversationId,
                16,
                new.message.body,
                1,
                new.message.date,
                1,
                false,
                null,
                contact,
                false,
                new.message.url ?: "",
                InboxResponse.ConversationType.VENDOR
            )
            viewModel.showLoading()
        }
        (cardItem as? PaginationItem)?.let { item ->
            (binding?.recyclerView?.adapter as? InboxAdapter)?.insertItem(item) { position ->
                binding?.recyclerView?.scrollToPosition(position)
            }
            // Found and new conversations alike go through insertItem, which reports the position
            // the list scrolls to; the label is refreshed afterwards.
            binding?.selectAll?.updateSelectAllText()
        }
    }

    private fun onConversationClicked(conversationUrl: String, unreadMessages: Int) {
        if (!conversationUrl.contains(getString(AccessibilityStrings.inboxBack))) {
            onUnreadCountChange?.invoke(unreadMessages)
        }
    }

    private fun postConversationUrl(conversationUrl: String) {
        // Uses setValue, not postValue, so this must run on the main thread.
        sharedViewModel.openInboxUrl().value = Event(conversationUrl)
    }

    private fun showFolderSelector() {
        val items = viewModel.folders.map { folder ->
            InputListItemEntry(
                id = folder.id,
                name = folder.title,
                selected = folder.id == viewModel.inboxItems.value?.folder?.id)
        }.toMutableList()

        BasicInputFormBottomSheetDialog.create(
            title = getString(AccessibilityStrings.selectFolder),
            initialItems = items,
            onItemClick = {
                setToolbarTitle("${it.name} ▾")
                viewModel.folders
                    .find { folder -> folder.id == it.id }
                    ?.let { folder ->
                        if (viewModel.inboxItems.value?.folder?.id == folder.id) return@let
                        // The title is rewritten before this point, so picking the current folder
                        // only updates the title. Picking a different folder emits it, hides the
                        // empty state unless the new folder is 1, and reloads the list.
                        viewModel.inboxItems.onNext(FolderChangeEvent(folder))
                        if (viewModel.inboxItems.value?.folder?.id != 1) {
                            viewModel.hideEmptyState()
                        }
                        viewModel.getConversations()
                    }
            }
        ).show(childFragmentManager, "inbox_folder_selector")
    }

    private fun showConversationSelector() {
        // A chosen conversation's URL is published through the same shared event as a list click,
        // without reporting unread counts.
        SendMessageDialog.newInstance { conversationUrl ->
            sharedViewModel.openInboxUrl().value = Event(conversationUrl)
        }.show(childFragmentManager, SendMessageDialog::class.java.simpleName)
    }

    private fun showSearch() {
        // The search adapter locks editing and replaces the click. It reports and publishes like
        // the main list, then dismisses the dialog after 1000 ms if it is still added, allowing
        // state loss.
        PickerDialog.create(
            customViewModelInjectionName = "inbox_search",
            placeholder = getString(AccessibilityStrings.searchHint),
            items = listOf(),
            onDismiss = {
                viewModel.setLoadingMore(false)
            }
        ).let { searchDialog ->
            searchDialog.adapter = createAdapter(true, onItemSelected = { conversationUrl, unreadMessages ->
                Handler(Looper.getMainLooper()).postDelayed({ if (searchDialog.isAdded) searchDialog.dismissAllowingStateLoss() }, 1000L)
                onConversationClicked(conversationUrl, unreadMessages)
                postConversationUrl(conversationUrl)
            })
            // setLoadingMore is true while the dialog is open, and onDismiss resets it to false.
            viewModel.setLoadingMore(true)
            searchDialog.show(childFragmentManager, PickerDialog::class.java.simpleName)
            // Stored so that loadMore and onRetry can route to this dialog while it is visible.
            this.searchDialog = searchDialog
        }
    }

    companion object {
        fun newInstance(
            userId: String?,
            initialFolderId: Int?,
            onScreenVisibilityChange: (Boolean) -> Unit,
            getChatStatus: ((String) -> Unit)?,
            decreaseNumMessagesHomeTab: (Int) -> Unit
        ): InboxHomeFragment {
            // onScreenVisibilityChange runs with true as soon as this is called, before the
            // fragment is created or attached.
            onScreenVisibilityChange(true)
            return InboxHomeFragment().apply {
                this.userId = userId
                // A null initial folder is stored as 0, which onViewCreated maps to category id 0
                // in folder 1.
                this.folderId = initialFolderId ?: 0
                this.onVisibilityChange = onScreenVisibilityChange
                this.onChatStatusRequest = getChatStatus
                this.onUnreadCountChange = decreaseNumMessagesHomeTab
            }
        }
    }
}
