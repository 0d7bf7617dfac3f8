/*
 * Fragment that shows one event's guest screen: a toolbar, and a RecyclerView whose rows (header,
 * tabs, pending-guests banner, grouped guests, action rows and a promo banner) are rebuilt from
 * each loaded state of the event-detail view model. onViewCreated sets up the views, starts
 * observing viewState and then asks for the detail. Content states are unwrapped into
 * GuestListState and rendered; error states end up in a snackbar or the connection error view.
 * User actions open child dialogs, and most of their callbacks call getDetail again so the list
 * reloads. The binding, the seatingDialogOpen guard and pendingLabels are state shared across
 * these methods.
 */
package guestlist.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.showInCustomPosition
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import guestlist.R
import guestlist.addtable.AddTableFragment
import addguest.AddGuestBottomSheet
import accessibility2.EventAnalyticsDialogFragment
import app.entityedit.EntityEditFragment
import app.guestlist.adapter.GuestListAdapter
import app.solvilia.ui.PendingGuestsDialogFragment
import app.picker.search.PickerDialog
import app.guests2.GuestGroupSelection
import app.binding4.ToolbarScreenBinding
import livedata.Event
import eventdetail.EventDetailView
import eventdetail.EventDetailViewModel
import guestgroup.presentation.GuestGroupActions
import guestgroup.presentation.GuestGroupViewModel
import guest.state.MoveTableInput
import app.guest.items.GuestItem
import bridavex.GuestSelectorDialog
import evvato.ImportContactsDialogFragment
import app.guestlist.banner.ActionItem
import app.guestlist.banner.BannerItem
import app.guestlist.banner.EventDetailHeaderItem
import app.guestlist.banner.EventDetailTabsItem
import app.guestlist.banner.GuestListGroupHeaderItem
import app.guestlist.banner.PendingGuestsBannerItem
import app.guestlist.banner.TitleActionItem
import app.entity.store.GuestListViewModel
import entity.model.GuestMenuViewModel
import guestlist.movetable.MoveTableDialog
import solnovo.PlannerDeepNavigationController
import net.wellavik.planner.multi.guestlist.presentation.commons.model.AddGuestOption
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Banner
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestGroup
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestList
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestMenu
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailHeader
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.guestlist.accessibility.ManageGuestDialogFragment
import ui.basicinputform.BasicInputFormBottomSheetDialog
import share.sheet.ShareSheetFragment
import events.SharedEvents
import guestlist.state2.ErrorState
import guestlist.state2.GuestListState
import survey.result.InputListItemEntry
import addanother.AddAnotherGuestDialogFragment
import app.entityedit.EntityEvent

/**
 * Serves as a navigation screen and as a callback of the deep navigation controller. Of its
 * navigation hooks, only onReturnFromScreen adds behaviour.
 */
class EventDetailFragment : Fragment(), DeepScreen, DeepNavigationController.Callback {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access therefore goes through ?., so
     * a dialog or LiveData callback that arrives while no view exists does nothing instead of
     * touching stale views.
     */
    private var binding: ToolbarScreenBinding? = null
    /**
     * Read from the arguments that create() sets, so a fragment rebuilt by the system after a
     * rotation or process death keeps its event; -1 only without them. The view models below read
     * it lazily through parametersOf(eventId).
     */
    private val eventId: Int get() = arguments?.getInt(KEY_EVENT_ID, -1) ?: -1
    /**
     * Guard for the manage-guest dialog. It is set just before that dialog is shown and reset only
     * in the dialog's onClose callback. While it is true, every showSeatingChart call is ignored,
     * whether it comes from the adapter, the toolbar or a follow-up dialog.
     */
    private var seatingDialogOpen = false
    /**
     * Only create() assigns this, and it is not stored in the arguments, so an instance the system
     * recreates has null here. renderContent then skips the call. Otherwise it runs after every
     * loaded render with the response's tracking url, which may be null.
     */
    private var chatStatusCallback: ((String?) -> Unit)? = null
    /**
     * Public hook that the owner of the fragment may set. It is called when the analytics dialog
     * is closed and when importing contacts succeeds, in each case before any snackbar is shown.
     */
    var closeCallback: (() -> Unit)? = null
    /**
     * Collects the option names of guests saved as new during a chain of manage-guest and
     * add-another dialogs. When the user declines adding another, one guest-added event is posted
     * if this list holds anything, and then the list is cleared. Example: two new guests saved in
     * a row, then declined, gives two MANUALLY entries and a single event.
     */
    private val pendingLabels = mutableListOf<String>()


    /**
     * Unlike the view models below, this one is built without the event id. It is only handed to
     * EntityEditFragment when a group is created or renamed.
     */
    val groupViewModel: GuestGroupActions by viewModel<GuestGroupViewModel>()

    /**
     * The menu and list view models get the event id through parametersOf. Each is only passed to
     * EntityEditFragment by showMenuDialog or showListDialog.
     */
    val menuViewModel: GuestMenuViewModel by viewModel { parametersOf(eventId) }

    val listViewModel: GuestListViewModel by viewModel { parametersOf(eventId) }

    /**
     * Central source for the screen: viewState, selectedTab, viewTypes and the last response all
     * come from here, together with getDetail, reload and the move operations. The dialogs read
     * response as a snapshot and do nothing when it is still null.
     */
    val eventDetailViewModel: EventDetailView by viewModel<EventDetailViewModel> { parametersOf(eventId) }

    /**
     * Receives one-shot Event values posted to its LiveData: url opening, refresh, snackbar shown
     * and dismissed, and guest added. The fragment never observes these itself.
     */
    private val trackingViewModel: SharedEvents by inject()

    /**
     * The injected adapter gets its removal, size-change and position callbacks in
     * setupRecyclerView. onGuestChecked is set again on every updateGuestList call.
     */
    val guestAdapter: GuestListAdapter by inject { parametersOf() }

    private val navigator: PlannerDeepNavigationController by inject()


    /**
     * Opens the create dialog that matches the current tab. These are the same three tabs for
     * which updateGuestList adds a TitleActionItem. Any other tab, or a null tab, does nothing.
     */
    private val onEmptyActionClick: () -> Unit = {
        when (eventDetailViewModel.selectedTab.value) {
            EventDetailViewType.MENU -> showMenuDialog()
            EventDetailViewType.SEATING_CHART -> showTableDialog()
            EventDetailViewType.LISTS -> showListDialog()
            else -> {

            }
        }
    }

    /**
     * The url is only wrapped in an Event and handed to the tracking LiveData; opening it is left
     * to whoever observes openUrlEvent.
     */
    private val onBannerClick: (url: String) -> Unit = {
        trackingViewModel.openUrlEvent().value = Event(it)
    }

    /**
     * Given to the tabs row. The fragment only forwards the chosen view type to the view model.
     */
    private val onViewTypeSelected: (EventDetailViewType) -> Unit = {
        eventDetailViewModel.showTab(it)
    }

    /**
     * Like onIsGoingToAddDeepScreen, onIsGoingToBeRemovedFromStack, onRootFragmentCalled and
     * onTabIsGoingToHide below, this only calls super.
     */
    override fun onChangeTab() {
        super.onChangeTab()
    }

    /**
     * Inflates without attaching to the container and keeps the binding until onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ToolbarScreenBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        // Cleared before super so that nothing later in teardown can reach the views through the
        // binding.
        binding = null
        super.onDestroyView()
    }

    override fun onIsGoingToAddDeepScreen() {
        super.onIsGoingToAddDeepScreen()
    }

    override fun onIsGoingToBeRemovedFromStack() {
        super.onIsGoingToBeRemovedFromStack()
    }

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        super.onReturnFromScreen(resetState, fromOtherScreen)
        // postValue delivers the refresh request to observers on the main thread later, so coming
        // back from another screen asks for a refresh even when called off the main thread.
        trackingViewModel.refresh().postValue(Event(true))
    }

    override fun onRootFragmentCalled() {
        super.onRootFragmentCalled()
    }

    override fun onTabIsGoingToHide() {
        super.onTabIsGoingToHide()
    }

    /**
     * The order matters. The views and adapter must exist before the first state is rendered, and
     * the observer is registered before getDetail starts loading. Because this runs each time a
     * view is created, every new view also reloads the detail.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewState()
        eventDetailViewModel.getDetail()
    }

    private fun setupViews() {
        binding?.toolbar?.let { setupToolbar(it) }
        setupRecyclerView()
        // Connects the connection error view to the event-detail view model and to this fragment's
        // lifecycle. The observer in observeViewState then only hides or fills it.
        binding?.connectionErrorView?.bindLifecycle(eventDetailViewModel, this)
    }

    /**
     * Menu clicks return true for both known items, even when response is null and nothing is
     * shown. Add guest branches on the number of guests not yet added. For example, 3 opens the
     * pending-guests sheet, while 0 or a null response falls through the elvis to the add-guest
     * options, because showConfirmDialog returns a non-null Unit.
     */
    private fun setupToolbar(toolbar: MaterialToolbar) {
        toolbar.inflateMenu(R.menu.guests_event_detail)
        toolbar.setSafeOnMenuItemClickListener {
            when (it?.itemId) {
                R.id.menu_linked_guests -> {
                    eventDetailViewModel.response?.guestList?.let(::showRelatedGuestsDialog)
                    true
                }

                R.id.menu_add_guest -> {
                    eventDetailViewModel.response?.numberOfNotAddedGuests?.takeIf { it > 0 }?.let {
                        showConfirmDialog()
                    } ?: showAddGuestOptions()
                    true
                }

                else -> false
            }
        }

        toolbar.setNavigationIcon(R.drawable.gl_btnarrowback)
        toolbar.setNavigationContentDescription(R.string.cd_back)
        // Back goes through the deep navigation controller, not the activity's back stack.
        toolbar.setNavigationOnClickListener {
            navigator.goToPreviousFragment()
        }
        // A tap on the toolbar itself scrolls the list to its first row and expands the app bar.
        toolbar.setSafeOnClickListener {
            binding?.recyclerView?.scrollToPosition(0)
            binding?.appBar?.setExpanded(true)
        }
    }

    private fun observeViewState() {
        // Every state first hides the connection error view. Loading shows the loading view and
        // stops the swipe indicator. Content is only rendered when its value is a GuestListState;
        // any other value type is silently ignored. Error hides loading, stops the indicator and
        // hands the throwable to handleError.
        eventDetailViewModel.viewState.observe(viewLifecycleOwner, { viewState ->
            binding?.connectionErrorView?.hide()

            when (viewState) {
                is ViewState.Loading -> {
                    binding?.loadingView?.visible()
                    binding?.swipeRefreshLayout?.isRefreshing = false

                }
                is ViewState.Content<*> -> {
                    (viewState.value as? GuestListState)?.also(::renderState)
                }
                is ViewState.Error<*> -> {
                    binding?.loadingView?.gone()
                    binding?.swipeRefreshLayout?.isRefreshing = false
                    handleError(viewState.error)
                }
                else -> Unit
            }
        })
    }

    /**
     * Error-styled snackbar: error text colour and no icon. It is raised by getSnackbarOffset so
     * it clears the floating action button, and it reports shown and dismissed through the shared
     * callback.
     */
    private fun showSnackbar(titleResId: Int) {
        activity?.customSnackbar(
            getString(titleResId), R.color.gl_snackbar_background, R.color.gl_snackbar_error_text,
            callback = createSnackbarCallback()
        )?.showInCustomPosition(getSnackbarOffset())
    }

    /**
     * A new callback object is made for each snackbar. It posts snackbar shown and dismissed
     * events to the tracking LiveData after the Snackbar's own handling.
     */
    private fun createSnackbarCallback() = object : Snackbar.Callback() {
        override fun onShown(sb: Snackbar?) {
            super.onShown(sb)

            trackingViewModel.snackbarShownEvent().postValue(Event(true))
        }

        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)

            trackingViewModel.snackbarDismissedEvent().postValue(Event(true))
        }
    }

    /**
     * getDimension returns pixels for the current density, so the offset is the sum of the FAB
     * bottom margin and the small spacing, in px.
     */
    private fun getSnackbarOffset(): Float = resources.getDimension(R.dimen.gl_fabbottommargin) +
            resources.getDimension(R.dimen.gl_spMarginSmall)

    /**
     * ErrorState.ThrowableError is shown only as a snackbar. Any other throwable goes to the
     * inline connection error view, with a no-internet flag and a message built by the tracking
     * formatter. The formatter receives the negated flag as its first argument.
     */
    private fun handleError(throwable: Throwable) {
        when (throwable) {
            is ErrorState.ThrowableError -> showSnackbar(R.string.gl_cannot_connect_error)
            else -> {
                val isNoInternet = throwable is ErrorResponse.NoInternet
                val errorMsg = ErrorTrackingFormatter().formatNativeErrorMessage(
                    !isNoInternet,
                    EventDetailFragment::class.java.simpleName,
                    null
                )
                binding?.connectionErrorView?.showError(isNoInternet, errorMsg)
            }
        }
    }

    /**
     * Does nothing until a response exists. Unlike the list and menu dialogs, the items come from
     * the groups that GuestGroupSelection exposes, built from the chosen guests,
     * response.groupList and the remove label. They are not taken straight from the response. The
     * picked entry's id goes to moveGuestsToGroup with the same guests.
     */
    fun showMoveToGroupsDialog(filteredGuestList: List<Guest>) {
        eventDetailViewModel.response?.let {
            val data = GuestGroupSelection(filteredGuestList, it.groupList, getString(R.string.gl_removefromgroup))
            BasicInputFormBottomSheetDialog.create(
                title = getString(R.string.gl_move_to_x_title),
                onItemClick = { inputListItem ->
                    eventDetailViewModel.moveGuestsToGroup(filteredGuestList, inputListItem.id)
                },
                initialItems = data.groups.map { group -> InputListItemEntry(id = group.id, name = group.name) }
            ).show(childFragmentManager, "event_detail_move_to_groups")
        }
    }

    /**
     * The picked entry's id is passed unchanged to moveGuestsToList, so the id-0 entry reaches the
     * view model like any list id.
     */
    fun showMoveToListsDialog(filteredGuestList: List<Guest>) {
        eventDetailViewModel.response?.let { response ->
            BasicInputFormBottomSheetDialog.create(
                title = getString(R.string.gl_move_to_x_title),
                initialItems = response.listList.map { list -> InputListItemEntry(id = list.id, name = list.name) }
                    .toMutableList()
                    .apply {
                        // Entry with id 0 removes the guests from their current list
                        add(InputListItemEntry(id = 0, name = getString(R.string.gl_removefromgroup)))
                    },
                onItemClick = { inputListItem ->
                    eventDetailViewModel.moveGuestsToList(filteredGuestList, inputListItem.id)
                }
            ).show(childFragmentManager, "event_detail_move_to_lists")
        }
    }

    /**
     * Same shape as the list dialog, built from response.menuList. The guests passed in are the
     * ones moved by moveGuestsToMenu.
     */
    fun showMoveToMenusDialog(assignedGuests: List<Guest>) {
        eventDetailViewModel.response?.let { response ->
            BasicInputFormBottomSheetDialog.create(
                title = getString(R.string.gl_move_to_x_title),
                initialItems = response.menuList.map { menu -> InputListItemEntry(id = menu.id, name = menu.name) }
                    .toMutableList()
                    .apply {
                        // Entry with id 0 removes the guests from their current menu
                        add(InputListItemEntry(id = 0, name = getString(R.string.gl_removefromgroup)))
                    },
                onItemClick = { inputListItem ->
                    eventDetailViewModel.moveGuestsToMenu(assignedGuests, inputListItem.id)
                }
            ).show(childFragmentManager, "event_detail_move_to_menus")
        }
    }

    /**
     * With no table, tableId is null and the dialog creates a new table. From the adapter,
     * numGuests is filled with the row position that onGroupSizeChanged reports. Both callbacks
     * reload with getDetail(false), the same call that pull-to-refresh uses.
     */
    fun showTableDialog(table: GuestTable? = null, numGuests: Int? = null) {
        AddTableFragment.newInstance(
            eventId = eventId,
            tableId = table?.id,
            numGuests = numGuests
        ).also {
            it.onTableSelected = {
                eventDetailViewModel.getDetail(false)
            }
            it.confirmAction = {
                eventDetailViewModel.getDetail(false)
            }
        }.show(childFragmentManager, AddTableFragment::class.java.simpleName)
    }

    /**
     * Runs on every view creation, so the same injected adapter is attached again and its
     * callbacks are replaced with lambdas bound to this fragment.
     */
    fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            guestAdapter.also { guestListAdapter ->
                guestListAdapter.onGuestRemovalRequested = { parentGuestId, guestId ->
                    showSeatingChart(parentGuestId, guestId)
                }
                // Picks the edit dialog by the runtime type of the model. A table also passes its
                // position on as numGuests, and any other type is ignored.
                guestListAdapter.onGroupSizeChanged = { guestModel, position ->
                    when (guestModel) {
                        is GuestGroup -> showGroupDialog(guestModel)
                        is GuestMenu -> showMenuDialog(guestModel)
                        is GuestList -> showListDialog(guestModel)
                        is GuestTable -> showTableDialog(guestModel, position)
                        else -> {

                        }
                    }
                }
                guestListAdapter.onPositionSelected = {
                    showSeatingChart(groupId = it)
                }
            }.also(::setAdapter)
        }
        // Pull-to-refresh reloads through getDetail(false). The observer stops the spinner when a
        // Loading or Error state arrives.
        binding?.swipeRefreshLayout?.apply {
            setColorSchemeColors(context.color(R.color.gl_refresh_indicator))
            setOnRefreshListener { eventDetailViewModel.getDetail(false) }
        }
    }

    /**
     * Selection is cleared by mutating each GuestItem's guest in place; groups with null subItems
     * are skipped. Because no item is replaced, notifyDataSetChanged is needed to redraw the rows.
     */
    fun clearSelections(bridgeList: List<GuestListGroupHeaderItem>) {
        bridgeList.forEach { group ->
            group.subItems?.filterIsInstance<GuestItem>()?.forEach {
                it.guest?.isSelected = false
            }
        }
        guestAdapter.notifyDataSetChanged()
    }

    fun updateGuestList(
        guests: List<GuestListGroupHeaderItem>,
        header: EventDetailHeader?,
        banner: Banner?,
        animateItems: Boolean,
        scrollToPosition: Int
    ) {
        // Only the lists, menu and seating-chart tabs get an add row. For any other tab btnText
        // stays null, and listOfNotNull drops the row.
        val btnText = when (eventDetailViewModel.selectedTab.value) {
            EventDetailViewType.LISTS -> getString(R.string.gl_addnewlist)
            EventDetailViewType.MENU -> getString(R.string.gl_addnewmenu)
            EventDetailViewType.SEATING_CHART -> getString(R.string.gl_addnewtable)
            else -> null
        }
        // Row order is header, tabs, pending banner, add-guest action, guest groups, title action
        // and promo banner, with null entries dropped. Example: with no guests on the lists tab, a
        // header and no pending guests, the rows are header, ActionItem and "add new list". Tabs
        // and promo banner only appear when there are guests. The pending banner needs
        // pendingNumber above 0.
        val updatedItems = listOfNotNull(
            header?.let { EventDetailHeaderItem(it) { showAnalyticsDialog() } },
            EventDetailTabsItem(
                eventDetailViewModel.viewTypes,
                eventDetailViewModel.selectedTab,
                onViewTypeSelected
            ).takeIf { guests.isNotEmpty() },
            eventDetailViewModel.response?.pendingGuestsBanner?.takeIf { it.pendingNumber > 0 }?.let {
                PendingGuestsBannerItem(it) { showConfirmDialog() }
            },
            ActionItem { showAddGuestOptions() }.takeIf { guests.isEmpty() },
            *guests.toTypedArray(),
            btnText?.let { TitleActionItem(it, onEmptyActionClick) },
            banner?.takeIf { guests.isNotEmpty() }?.let { BannerItem(it, onBannerClick) }
        )
        (binding?.recyclerView?.adapter as? GuestListAdapter)?.also { guestListAdapter ->
            guestListAdapter.updateItems(updatedItems, animateItems)
            // A negative value means no scroll. Otherwise the value counts from the first guest
            // group, so the adapter's header position is added. For example, 2 with a header
            // position of 3 scrolls to adapter position 5, aligned to the top.
            scrollToPosition.takeIf { it >= 0 }?.let {
                (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    scrollToPosition + guestListAdapter.getHeaderPosition(),
                    0
                )
            }

            // Reassigned on each update so that the selection dialog always receives the latest
            // group list rather than one captured earlier.
            guestListAdapter.onGuestChecked = { _, _ ->
                showGuestSelectionDialog(guests)
            }
        }
    }

    fun renderContent(state: GuestListState.LoadedState) {
        // Both the title and its content description are refreshed on every loaded state, and the
        // description is spoken aloud for accessibility each time.
        // The collapsing layout is only its pinned toolbar (it never expands), so the toolbar shows
        // the title beside its back arrow.
        binding?.collapsingToolbar?.let {
            it.title = state.header.title
            binding?.toolbar?.title = state.header.title
            val contentDescription = getString(R.string.gl_cd_event_title, state.header.title)
            it.contentDescription = contentDescription
            it.playAccessibilitySpeaker(contentDescription)
        }
        updateGuestList(state.groupList, state.header, state.banner, state.animateItems, state.scrollToPosition)
        // Runs after every loaded render, not only the first one.
        chatStatusCallback?.invoke(eventDetailViewModel.response?.trackingInfo?.url)
    }

    /**
     * Returns early when the loading view already has the wanted visibility, so repeated loading
     * states do not toggle the layout. The swipe layout is shown only while loading is hidden. For
     * example, showLoading true makes loading VISIBLE and the list GONE.
     */
    fun renderLoading(state: GuestListState.LoadingState) {
        val visibility = if (state.showLoading) View.VISIBLE else View.GONE
        if (binding?.loadingView?.visibility == visibility) return
        binding?.loadingView?.visibility = visibility
        binding?.swipeRefreshLayout?.visibleOrGone(visibility != View.VISIBLE)
    }

    fun renderState(state: GuestListState) {
        when (state) {
            is GuestListState.LoadingState -> renderLoading(state)
            is GuestListState.LoadedState -> {
                // The reload is only requested. The current content is still rendered right away.
                if (state.needsGetSettings) {
                    eventDetailViewModel.reload()
                }
                renderContent(state)
            }
            is GuestListState.EventFormState -> {
                // The list is shown and the loading view hidden, but no rows are rebuilt for this
                // state.
                binding?.swipeRefreshLayout?.visible()
                binding?.loadingView?.gone()
                binding?.swipeRefreshLayout?.isRefreshing = false
            }
            is GuestListState.AddGuestState -> {
                // Opens the manage-guest dialog for the group in the state, subject to the
                // seatingDialogOpen guard.
                showSeatingChart(groupId = state.groupId)
            }
        }
    }

    /**
     * SEND_LINK opens the share sheet only when the response has a share url. Otherwise it, like
     * any other option, does nothing.
     */
    fun onAddGuestOptionSelected(option: AddGuestOption) {
        when (option) {
            AddGuestOption.MANUALLY -> showSeatingChart()
            AddGuestOption.IMPORT_CONTACT -> showImportContactsDialog()
            AddGuestOption.SEND_LINK -> eventDetailViewModel.response?.shareUrl?.also {
                ShareSheetFragment.create(it).show(childFragmentManager, ShareSheetFragment::class.java.simpleName)
            }
            else -> {

            }
        }
    }

    /**
     * Entry ids are the enum ordinals and are mapped back by comparing against the same ordinals.
     * The two sides therefore stay in step if the enum is reordered. An id that matches none of
     * the three is ignored.
     */
    fun showAddGuestOptions() {
        val options = listOf(
            InputListItemEntry(
                name = getString(R.string.gl_addguestoption_manually),
                id = AddGuestOption.MANUALLY.ordinal,
                startIcon = R.drawable.gl_man_edit
            ),
            InputListItemEntry(
                name = getString(R.string.gl_addguestoption_import_contact),
                id = AddGuestOption.IMPORT_CONTACT.ordinal,
                startIcon = R.drawable.gl_ic_file_import_light
            ),
            InputListItemEntry(
                name = getString(R.string.gl_addguestoption_send_link),
                id = AddGuestOption.SEND_LINK.ordinal,
                startIcon = R.drawable.gl_email
            )
        )

        BasicInputFormBottomSheetDialog.create(
            title = getString(R.string.gl_addguestoption_title),
            onItemClick = { entry ->
                when (entry.id) {
                    AddGuestOption.MANUALLY.ordinal -> onAddGuestOptionSelected(AddGuestOption.MANUALLY)
                    AddGuestOption.IMPORT_CONTACT.ordinal -> onAddGuestOptionSelected(AddGuestOption.IMPORT_CONTACT)
                    AddGuestOption.SEND_LINK.ordinal -> onAddGuestOptionSelected(AddGuestOption.SEND_LINK)
                }
            },
            initialItems = options,
        ).show(childFragmentManager, "event_detail_add_guest_options")
    }

    /**
     * Shows the sheet for guests not yet added. Its "add new" action opens the add-guest options.
     * On completion the detail is reloaded and the sheet dismisses itself.
     */
    fun showConfirmDialog() {

        val dialog = AddGuestBottomSheet.newInstance(
            eventId = eventId,
            onAddNewCallback = ::showAddGuestOptions
        )

        dialog.setOnCompleteCallback {
            eventDetailViewModel.getDetail()
            dialog.dismiss()
        }

        dialog.show(
            childFragmentManager, AddGuestBottomSheet::class.java.simpleName
        )
    }

    fun showAnalyticsDialog() {
        // Each option dismisses the analytics dialog before starting its follow-up action. Closing
        // dismisses it too, reloads the detail and also notifies closeCallback.
        EventAnalyticsDialogFragment.create(eventId).apply {
            // The first option only closes the dialog and starts nothing else.
            onFirstOptionClick = { dismiss() }
            onSecondOptionClick = {
                dismiss()
                showDeleteConfirmationDialog()
            }
            onThirdOptionClick = {
                dismiss()
                showAddGuestOptions()
            }
            onCloseClick = {
                dismiss()
                eventDetailViewModel.getDetail()
                closeCallback?.invoke()
            }
            // Shown through a new transaction on this fragment's child manager. The receiver
            // inside apply is the dialog, so the fragment is named explicitly.
            show(
                this@EventDetailFragment.childFragmentManager.beginTransaction(),
                "EventAnalyticsDialogFragment"
            )
        }
    }

    /**
     * A null group means create, and a non-null one means rename. Deleting is offered only when
     * the group reports canRemove. Success reloads the detail and shows a "saved" snackbar with a
     * close icon; failure shows the connection error snackbar.
     */
    fun showGroupDialog(group: GuestGroup?) {
        val dialog = EntityEditFragment.create(
            group,
            groupViewModel,
            trackingInfoGenerator = null,
            onSuccessCallback = { _: EntityEvent ->
                eventDetailViewModel.getDetail()

                activity?.customSnackbar(
                    getString(R.string.gl_saved_dialog_message),
                    R.color.gl_snackbar_background,
                    R.color.gl_snackbar_text,
                    leftIcon = R.drawable.gl_ic_close,
                    callback = createSnackbarCallback()
                )?.showInCustomPosition(getSnackbarOffset())
            },
            onErrorCallback = {
                showSnackbar(R.string.gl_cannot_connect_error)
            },
            titleText = getString(group?.let { R.string.gl_cta_rename_group } ?: R.string.gl_cta_create_group),
            hintText = getString(R.string.gl_name_group_message),
            isDeletable = group?.canRemove ?: false,
            removeActionTitleText = R.string.gl_delete_group_title,
            removeActionMessageText = R.string.gl_delete_group_message,
            removeAlertMessageTitle = R.string.gl_delete_group_title,
            removeAlertMessageText = R.string.gl_delete_group_message,
            removeAlertPositiveText = R.string.gl_delete_group_confirm_action
        )
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }


    fun showGuestSelectionDialog(guestListGroupHeaderItems: List<GuestListGroupHeaderItem>) {

        // The move option is enabled for every tab except attendance, and the status option only
        // on attendance, so exactly one of the two is on. With a null tab, move is on and status
        // is off.
        val dialog = GuestSelectorDialog.create(
            guestListGroupHeaderItems,
            eventId = eventId,
            moveOptionEnabled = eventDetailViewModel.selectedTab.value != EventDetailViewType.ATTENDANCE,
            statusOptionEnabled = eventDetailViewModel.selectedTab.value == EventDetailViewType.ATTENDANCE
        )

        // Selected guests go to the move dialog of the current tab. Attendance, or any other tab,
        // does nothing here.
        dialog.setOnGuestsAdded { selectedItems ->
            when (eventDetailViewModel.selectedTab.value) {
                EventDetailViewType.SEATING_CHART -> showAssignTablesDialog(selectedItems)
                EventDetailViewType.GROUPS -> showMoveToGroupsDialog(selectedItems)
                EventDetailViewType.LISTS -> showMoveToListsDialog(selectedItems)
                EventDetailViewType.MENU -> showMoveToMenusDialog(selectedItems)
                else -> {

                }
            }
        }

        dialog.setOnGuestsChanged {
            eventDetailViewModel.getDetail()
        }

        // Dismissal clears the in-place selection flags. Cancelling additionally reloads the
        // detail.
        dialog.setOnDismissCallback {
            clearSelections(guestListGroupHeaderItems)
        }

        dialog.setOnCancelCallback {
            eventDetailViewModel.getDetail()
        }

        dialog.show(childFragmentManager, GuestSelectorDialog::class.java.simpleName)
    }

    /**
     * Every guest in the response becomes an entry that keeps its table id. It is marked selected
     * when its id is among the chosen guests. Example: response ids 1, 2 and 3 with [2] chosen
     * marks only guest 2. Closing reloads with getDetail(true).
     */
    fun showAssignTablesDialog(selectedGuests: List<Guest>) {
        eventDetailViewModel.response?.also { response ->

            val guestEntryList = response.guestList.map {
                MoveTableInput.GuestEntry(
                    id = it.id,
                    tableId = it.tableId,
                    selected = selectedGuests.isNotEmpty() && selectedGuests.any { selected ->
                        it.id == selected.id
                    },
                )
            }

            val data = MoveTableInput(
                eventId = eventId,
                guestList = guestEntryList,
                tableList = response.tableList,
            )

            MoveTableDialog.newInstance(
                input = data,
                onClose = {
                    eventDetailViewModel.getDetail(true)
                },
            ).show(childFragmentManager, MoveTableDialog::class.java.simpleName)
        }
    }

    /**
     * Opens the pending-guests dialog. Confirming all of them shows the "guests added" snackbar,
     * and its refresh callback reloads the detail.
     */
    fun showDeleteConfirmationDialog() {
        PendingGuestsDialogFragment.newInstance(onConfirmAllSuccess = {
            activity?.customSnackbar(
                getString(R.string.gl_guests_added_message),
                R.color.gl_snackbar_background,
                R.color.gl_snackbar_text,
                leftIcon = R.drawable.gl_ic_close,
                callback = createSnackbarCallback()
            )?.showInCustomPosition(getSnackbarOffset())
        }, onRefreshGuestListCallback = {
            eventDetailViewModel.getDetail()
        }).show(childFragmentManager, PendingGuestsDialogFragment::class.java.simpleName)
    }

    /**
     * Confirming reopens the manage-guest dialog with the same ids. Declining posts at most one
     * guest-added event for the labels gathered so far and then empties the list. The second
     * callback reloads the detail.
     */
    fun showCountDialog(parentGuestId: Int?, guestId: Int?, groupId: Int?) {
        AddAnotherGuestDialogFragment.create({ confirmed ->
            if (confirmed) {
                showSeatingChart(parentGuestId, guestId, groupId)
            } else {
                pendingLabels.takeIf { it.isNotEmpty() }?.let {
                    trackingViewModel.guestAddedEvent().postValue(Event(true))
                    it.clear()
                }
            }
        }, { eventDetailViewModel.getDetail() }).show(childFragmentManager, AddAnotherGuestDialogFragment::class.java.simpleName)
    }

    /**
     * The picker list holds all related guests of every guest first, then the guests themselves,
     * and the picked position indexes this combined list. Example: [A (related B, C), D] gives [B,
     * C, A, D]. Position 1 is C, whose parent is A, so the manage dialog opens with A's id and C's
     * id. A top-level pick normally finds no parent.
     */
    fun showRelatedGuestsDialog(guestList: List<Guest>) {
        val list = ArrayList<Guest>()
        guestList.forEach {
            list.addAll(it.relatedGuestList)
        }
        list.addAll(guestList)

        val dialog = PickerDialog.create(
            placeholder = getString(R.string.gl_linkedpeople),
            items = list,
            itemContentAction = getString(R.string.gl_cta_done)
        )
        dialog.onItemSelected = { position ->
            dialog.dismiss()
            val selectedGuest = list[position]
            val parentGuest = guestList.firstOrNull { guest ->
                guest.relatedGuestList.any { it.id == selectedGuest.id }
            }
            showSeatingChart(parentGuest?.id, selectedGuest.id)
        }
        dialog.show(
            childFragmentManager, PickerDialog::class.java.simpleName
        )
    }

    /**
     * All ids null means a brand-new guest with no parent or group. Ids are passed on as given,
     * and the keyboard opens at once.
     */
    fun showSeatingChart(
        parentGuestId: Int? = null,
        guestId: Int? = null,
        groupId: Int? = null,
    ) {

        // Prevents opening the dialog again while it is already shown
        if (seatingDialogOpen.not()) {

            seatingDialogOpen = true

            ManageGuestDialogFragment.create(
                parentGuestId = parentGuestId,
                guestId = guestId,
                groupId = groupId,
                onClose = {
                    seatingDialogOpen = false
                },
                showSaveSentMessage = {
                    // A guest saved as new (no guestId) counts as added, for the guest-added event.
                    if (guestId == null) pendingLabels.add(AddGuestOption.MANUALLY.name)
                    showCountDialog(parentGuestId, guestId, groupId)
                },
                openFromGroups = false,
                showKeyboard = true
            ).show(childFragmentManager, ManageGuestDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Unlike groups, every existing menu is deletable, and only creating a new one hides the
     * delete action.
     */
    fun showMenuDialog(menu: GuestMenu? = null) {
        val dialog = EntityEditFragment.create(
            menu,
            menuViewModel,
            trackingInfoGenerator = null,
            onSuccessCallback = { _: EntityEvent ->
                eventDetailViewModel.getDetail()

                activity?.customSnackbar(
                    getString(R.string.gl_saved_dialog_message),
                    R.color.gl_snackbar_background,
                    R.color.gl_snackbar_text,
                    leftIcon = R.drawable.gl_ic_close,
                    callback = createSnackbarCallback()
                )?.showInCustomPosition(getSnackbarOffset())
            },
            onErrorCallback = {
                showSnackbar(R.string.gl_cannot_connect_error)
            },
            titleText = getString(menu?.let { R.string.gl_cta_rename_menu } ?: R.string.gl_cta_create_menu),
            hintText = getString(R.string.gl_menudialogtitle),
            isDeletable = menu != null,
            removeActionTitleText = R.string.gl_delete_menu_title,
            removeActionMessageText = R.string.gl_delete_menu_message,
            removeAlertMessageTitle = R.string.gl_delete_menu_title,
            removeAlertMessageText = R.string.gl_delete_menu_message,
            removeAlertPositiveText = R.string.gl_delete_menu_confirm_action
        )
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    fun showImportContactsDialog() {
        // The first callback runs on success: it notifies closeCallback and then shows the "guests
        // added" snackbar. The trailing lambda reloads the detail.
        ImportContactsDialogFragment.newInstance(eventId, {
            closeCallback?.invoke()
            activity?.customSnackbar(
                getString(R.string.gl_guests_added_message),
                R.color.gl_snackbar_background,
                R.color.gl_snackbar_text,
                leftIcon = R.drawable.gl_ic_close,
                callback = createSnackbarCallback()
            )?.showInCustomPosition(getSnackbarOffset())
        }) {
            eventDetailViewModel.getDetail()
        }.show(childFragmentManager, ImportContactsDialogFragment::class.java.simpleName)
    }

    /**
     * Same pattern as menus: a null list means create, and any existing list may be deleted.
     */
    fun showListDialog(list: GuestList? = null) {
        val dialog = EntityEditFragment.create(
            list,
            listViewModel,
            trackingInfoGenerator = null,
            onSuccessCallback = { _: EntityEvent ->
                eventDetailViewModel.getDetail()

                activity?.customSnackbar(
                    getString(R.string.gl_saved_dialog_message),
                    R.color.gl_snackbar_background,
                    R.color.gl_snackbar_text,
                    leftIcon = R.drawable.gl_ic_close,
                    callback = createSnackbarCallback()
                )?.showInCustomPosition(getSnackbarOffset())
            },
            onErrorCallback = {
                showSnackbar(R.string.gl_cannot_connect_error)
            },
            titleText = getString(list?.let { R.string.gl_cta_rename_list } ?: R.string.gl_cta_create_list),
            hintText = getString(R.string.gl_listdialogtitle),
            isDeletable = list != null,
            removeActionTitleText = R.string.gl_delete_list_title,
            removeActionMessageText = R.string.gl_delete_list_message,
            removeAlertMessageTitle = R.string.gl_delete_list_title,
            removeAlertMessageText = R.string.gl_delete_list_message,
            removeAlertPositiveText = R.string.gl_delete_list_confirm_action
        )
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    companion object {
        /**
         * The same key is written by create() and read by the eventId getter, so the two must stay
         * equal.
         */
        private const val KEY_EVENT_ID = "eventId"

        /**
         * The event id goes into the fragment arguments, so a fragment the system recreates keeps
         * it; the chat callback is kept in a field, on the instance built here.
         */
        fun create(eventId: Int, getChatStatus: ((String?) -> Unit)?) = EventDetailFragment().apply {
            arguments = bundleOf(KEY_EVENT_ID to eventId)
            this.chatStatusCallback = getChatStatus
        }
    }

}
