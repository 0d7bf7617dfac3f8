package guestlist.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.SolnoVoController
import com.bravatec.android.lib.tracking.utils.DonutWorryTrackingFormatter
import guestlist.R
import guestlist.addtable.AddTableFragment
import addguest.AddGuestBottomSheet
import accessibility2.EventAnalyticsDialogFragment
import app.entityedit.EntityEditFragment
import app.guestlist.adapter.GuestListAdapter
import app.solvilia.ui.SolviLiaDialogFragment
import app.picker.search.PickerDialog
import app.guests2.GuestGroupSelection
import app.binding4.ToolbarScreenBinding
import livedata.Event
import eventdetail.EventDetailView
import groupform.GroupFormViewModel
import guest.state.GuestListData2
import app.guest.items.GuestItem
import bridavex.BridaVexDialog
import evvato.ImportContactsDialogFragment
import app.guestlist.banner.ActionItem
import app.guestlist.banner.BannerItem
import app.guestlist.banner.EventDetailHeaderItem
import app.guestlist.banner.EventDetailTabsItem
import app.guestlist.banner.GuestListGroupHeaderItem
import app.guestlist.banner.SolviLiaBannerItem
import app.guestlist.banner.TitleActionItem
import listform.ListFormViewModel
import menuform.MenuFormViewModel
import guestlist.movetable.MoveTableDialog
import navigation.Navigator
import net.wellavik.planner.multi.guestlist.presentation.commons.model.AddGuestOption
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Banner
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestGroup
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestList
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestMenu
import net.wellavik.planner.multi.guestlist.presentation.commons.model.DorleNia
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailHeader
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import seatingchart.SeatingChartDialog
import ui.basicinputform.SelectionBottomSheet
import share.sheet.ShareSheetFragment
import sharedevents.SharedEvents
import guestlist.state2.ErrorState
import guestlist.state2.GuestListState
import survey.result.InputListItemEntry
import validsize.VALID_SIZE_DIALOG

class EventDetailFragment : Fragment(), DeepScreen, SolnoVoController.Callback {

    /**
     * Nulled in onDestroyView. Every access goes through ?. so calls that arrive after the view is
     * destroyed do nothing.
     */
    private var binding: ToolbarScreenBinding? = null
    /**
     * Stays -1 unless create() sets it. The view models below read it lazily through
     * parametersOf(eventId), so it must be assigned before any of them is first touched.
     */
    private var eventId: Int = -1
    /**
     * Set when the seating chart dialog is shown and cleared only by that dialog's
     * onDismissCallback. While it is true, every showSeatingChart call is ignored.
     */
    private var seatingDialogOpen = false
    private var chatStatusCallback: ((String?) -> Unit)? = null
    var closeCallback: (() -> Unit)? = null
    private val pendingLabels = mutableListOf<String>()


    val groupViewModel: GroupFormViewModel by viewModel()

    /**
     * Resolved on first access, so parametersOf captures whatever eventId holds at that moment.
     * The same applies to listViewModel and eventDetailViewModel.
     */
    val menuViewModel: MenuFormViewModel by viewModel { parametersOf(eventId) }

    val listViewModel: ListFormViewModel by viewModel { parametersOf(eventId) }

    val eventDetailViewModel: EventDetailView by viewModel { parametersOf(eventId) }

    private val trackingViewModel: SharedEvents by inject()

    val guestAdapter: GuestListAdapter by inject { parametersOf() }

    private val navigator: Navigator by inject()


    /**
     * Opens the create dialog that fits the current view type. Types without a matching title
     * action do nothing.
     */
    private val onEmptyActionClick: () -> Unit = {
        when (eventDetailViewModel.viewType.value) {
            EventDetailViewType.MENU -> showMenuDialog()
            EventDetailViewType.SEATING_CHART -> showTableDialog()
            EventDetailViewType.LISTS -> showListDialog()
            else -> {

            }
        }
    }

    private val onBannerClick: (url: String) -> Unit = {
        trackingViewModel.openUrl.value = Event(it)
    }

    private val onViewTypeSelected: (EventDetailViewType) -> Unit = {
        eventDetailViewModel.selectViewType(it)
    }

    override fun onChangeTab() {
        super.onChangeTab()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ToolbarScreenBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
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
        // Posted rather than set, so the event is delivered on the main thread whichever thread
        // this runs on.
        trackingViewModel.returnedFromScreen.postValue(Event(true))
    }

    override fun onRootFragmentCalled() {
        super.onRootFragmentCalled()
    }

    override fun onTabIsGoingToHide() {
        super.onTabIsGoingToHide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewState()
        eventDetailViewModel.loadEventDetail()
    }

    private fun setupViews() {
        binding?.toolbar?.let { setupToolbar(it) }
        setupRecyclerView()
        // Ties the error view to this fragment's lifecycle and the event detail view model, so its
        // retry is driven by that view model.
        binding?.connectionErrorView?.bindLifecycle(eventDetailViewModel, this)
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        toolbar.setSafeOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_linked_guests -> {
                    eventDetailViewModel.getResponse()?.guestList?.let(::showRelatedGuestsDialog)
                    true
                }

                R.id.menu_add_guest -> {
                    // The elvis branch runs only when the count is null or not positive, because
                    // showConfirmDialog() returns Unit, which is non-null. For example, 3
                    // not-added guests opens the confirm dialog, while 0 or null opens the
                    // add-guest options.
                    eventDetailViewModel.getResponse()?.numberOfNotAddedGuests?.takeIf { it > 0 }?.let {
                        showConfirmDialog()
                    } ?: showAddGuestOptions()
                    true
                }

                else -> false
            }
        }

        toolbar.setNavigationIcon(R.drawable.gl_btnarrowback)
        toolbar.setNavigationContentDescription(R.string.cd_back)
        toolbar.setNavigationOnClickListener {
            navigator.goToPreviousFragment()
        }
        // Tapping the toolbar itself returns the list to the top and re-expands the app bar.
        toolbar.setSafeOnClickListener {
            binding?.recyclerView?.scrollToPosition(0)
            binding?.appBar?.setExpanded(true)
        }
    }

    private fun observeViewState() {
        // The connection error view is hidden for every new state, so an error stays on screen
        // only until the next emission.
        eventDetailViewModel.viewState.observe(viewLifecycleOwner, { viewState ->
            binding?.connectionErrorView?.hide()

            when (viewState) {
                is ViewState.Loading -> {
                    binding?.loadingView?.visible()
                    // Loading shows the dedicated loading view, so the pull-to-refresh spinner is
                    // stopped to avoid two indicators at once.
                    binding?.swipeRefreshLayout?.isRefreshing = false

                }
                is ViewState.Content -> {
                    (viewState.value as? GuestListState)?.also(::renderState)
                }
                is ViewState.Error -> {
                    binding?.loadingView?.gone()
                    binding?.swipeRefreshLayout?.isRefreshing = false
                    handleError(viewState.error)
                }
            }
        })
    }

    private fun showSnackbar(titleResId: Int) {
        activity?.customSnackbar(
            getString(titleResId), R.color.gl_snackbar_background, R.color.gl_snackbar_error_text,
            callback = createSnackbarCallback()
        )?.showInCustomPosition(getSnackbarOffset())
    }

    private fun createSnackbarCallback() = object : Snackbar.Callback() {
        override fun onShown(sb: Snackbar?) {
            super.onShown(sb)

            // The tracking view model is notified each time one of this screen's snackbars is
            // shown or dismissed.
            trackingViewModel.snackbarShown.postValue(Event(true))
        }

        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)

            trackingViewModel.snackbarDismissed.postValue(Event(true))
        }
    }

    /**
     * The snackbar is raised by the sum of the two dimensions.
     */
    private fun getSnackbarOffset(): Float = resources.getDimension(R.dimen.gl_fabbottommargin) +
            resources.getDimension(R.dimen.gl_spMarginSmall)

    /**
     * ErrorState.ThrowableError gets only a snackbar. Every other error replaces the content with
     * the connection error view, which is told whether the cause was missing connectivity.
     */
    private fun handleError(throwable: Throwable) {
        when (throwable) {
            is ErrorState.ThrowableError -> showSnackbar(R.string.gl_cannot_connect_error)
            else -> {
                val isNoInternet = throwable is ErrorResponse.NoInternet
                // The first argument is true for every error except ErrorResponse.NoInternet.
                val errorMsg = DonutWorryTrackingFormatter().formatNativeErrorMessage(
                    !isNoInternet,
                    EventDetailFragment::class.java.simpleName,
                    null
                )
                binding?.connectionErrorView?.showError(isNoInternet, errorMsg)
            }
        }
    }

    fun showMoveToGroupsDialog(filteredGuestList: List<Guest>) {
        eventDetailViewModel.getResponse()?.let {
            // The move targets come from data.groups, built from the response's groupList and the
            // remove label.
            val data = GuestGroupSelection(filteredGuestList, it.groupList, getString(R.string.gl_removefromgroup))
            SelectionBottomSheet.create(
                title = getString(R.string.gl_move_to_x_title),
                callback = { inputListItem ->
                    eventDetailViewModel.moveGuestsToGroup(filteredGuestList, inputListItem.id)
                },
                list = data.groups.map { group -> InputListItemEntry(id = group.id, title = group.name) }
            ).show(childFragmentManager, "event_detail_move_to_groups")
        }
    }

    fun showMoveToListsDialog(filteredGuestList: List<Guest>) {
        eventDetailViewModel.getResponse()?.let { response ->
            SelectionBottomSheet.create(
                title = getString(R.string.gl_move_to_x_title),
                list = response.listList.map { list -> InputListItemEntry(id = list.id, title = list.name) }
                    .toMutableList()
                    .apply {
                        // Entry with id 0 removes the guests from their current list
                        add(InputListItemEntry(id = 0, title = getString(R.string.gl_removefromgroup)))
                    },
                callback = { inputListItem ->
                    eventDetailViewModel.moveGuestsToList(filteredGuestList, inputListItem.id)
                }
            ).show(childFragmentManager, "event_detail_move_to_lists")
        }
    }

    fun showMoveToMenusDialog(assignedGuests: List<Guest>) {
        eventDetailViewModel.getResponse()?.let { response ->
            SelectionBottomSheet.create(
                title = getString(R.string.gl_move_to_x_title),
                list = response.menuList.map { menu -> InputListItemEntry(id = menu.id, title = menu.name) }
                    .toMutableList()
                    .apply {
                        // Entry with id 0 removes the guests from their current menu
                        add(InputListItemEntry(id = 0, title = getString(R.string.gl_removefromgroup)))
                    },
                callback = { inputListItem ->
                    eventDetailViewModel.moveGuestsToMenu(assignedGuests, inputListItem.id)
                }
            ).show(childFragmentManager, "event_detail_move_to_menus")
        }
    }

    fun showTableDialog(table: DorleNia? = null, numGuests: Int? = null) {
        AddTableFragment.create(
            eventId = eventId,
            tableId = table?.id,
            numGuests = numGuests
        ).also {
            // Saving and deleting a table both reload the event detail the same way a swipe
            // refresh does.
            it.setOnTableSaved {
                eventDetailViewModel.loadEventDetail(false)
            }
            it.setOnTableDeleted {
                eventDetailViewModel.loadEventDetail(false)
            }
        }.show(childFragmentManager, AddTableFragment::class.java.simpleName)
    }

    fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            // Keeps RecyclerView from re-measuring itself when the adapter contents change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            guestAdapter.also { guestListAdapter ->
                guestListAdapter.setOnGuestClickListener { parentGuestId, guestId ->
                    showSeatingChart(parentGuestId, guestId)
                }
                guestListAdapter.setOnGroupClickListener { guestModel, position ->
                    when (guestModel) {
                        is GuestGroup -> showGroupDialog(guestModel)
                        is GuestMenu -> showMenuDialog(guestModel)
                        is GuestList -> showListDialog(guestModel)
                        is DorleNia -> showTableDialog(guestModel, position)
                        else -> {

                        }
                    }
                }
                guestListAdapter.setOnAddGuestClickListener {
                    showSeatingChart(groupId = it)
                }
            }.also(::setAdapter)
        }
        binding?.swipeRefreshLayout?.apply {
            setColorSchemeColors(context.color(R.color.gl_refresh_indicator))
            setOnRefreshListener { eventDetailViewModel.loadEventDetail(false) }
        }
    }

    /**
     * Clears isSelected directly on the guest objects held by the items. The adapter is not told
     * which rows changed, so the whole data set is refreshed.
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
        // Only LISTS, MENU and SEATING_CHART get a title action row. Any other view type gives
        // null here, so that row is left out, matching the branches handled by onEmptyActionClick.
        val btnText = when (eventDetailViewModel.viewType.value) {
            EventDetailViewType.LISTS -> getString(R.string.gl_addnewlist)
            EventDetailViewType.MENU -> getString(R.string.gl_addnewmenu)
            EventDetailViewType.SEATING_CHART -> getString(R.string.gl_addnewtable)
            else -> null
        }
        // Row order is: header, tabs, pending banner, add-guest action, guest groups, title
        // action, banner. listOfNotNull drops every row whose takeIf failed. For example, an empty
        // GROUPS view with a header and no pending guests yields only the header row and the
        // ActionItem row.
        val updatedItems = listOfNotNull(
            header?.let { EventDetailHeaderItem(it) { showAnalyticsDialog() } },
            EventDetailTabsItem(
                eventDetailViewModel.viewTypes,
                eventDetailViewModel.viewType,
                onViewTypeSelected
            ).takeIf { guests.isNotEmpty() },
            eventDetailViewModel.getResponse()?.solviLiaBanner?.takeIf { it.pendingNumber > 0 }?.let {
                SolviLiaBannerItem(it) { showConfirmDialog() }
            },
            ActionItem { showAddGuestOptions() }.takeIf { guests.isEmpty() },
            *guests.toTypedArray(),
            btnText?.let { TitleActionItem(it, onEmptyActionClick) },
            banner?.takeIf { guests.isNotEmpty() }?.let { BannerItem(it, onBannerClick) }
        )
        (binding?.recyclerView?.adapter as? GuestListAdapter)?.also { guestListAdapter ->
            guestListAdapter.updateItems(updatedItems, animateItems)
            // A negative scrollToPosition means "do not scroll". The index counts only guest rows,
            // so headerCount is added. For example, position 2 with headerCount 3 scrolls to
            // adapter position 5.
            scrollToPosition.takeIf { it >= 0 }?.let {
                (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    scrollToPosition + guestListAdapter.headerCount,
                    0
                )
            }

            // This is set again on every update so the selection dialog always receives the latest
            // guests list rather than the one from the first render.
            guestListAdapter.setOnGuestSelectedListener { _, _ ->
                showGuestSelectionDialog(guests)
            }
        }
    }

    fun renderContent(state: GuestListState.LoadedState) {
        // Both the title and its content description are refreshed on every loaded state, and the
        // description is spoken aloud for accessibility each time.
        binding?.collapsingToolbar?.let {
            it.title = state.header.title
            val contentDescription = getString(R.string.gl_cd_event_title, state.header.title)
            it.contentDescription = contentDescription
            it.playAccessibilitySpeaker(contentDescription)
        }
        updateGuestList(state.items, state.header, state.banner, state.animateItems, state.scrollToPosition)
        // Receives the tracking url on every render, or null when there is no response or no
        // tracking info.
        chatStatusCallback?.invoke(eventDetailViewModel.getResponse()?.trackingInfo?.url)
    }

    fun renderLoading(state: GuestListState.LoadingState) {
        val visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // Returns early when the visibility is unchanged, so the swipe refresh layout is only
        // toggled on a real change. The swipe layout is hidden whenever the loading view is
        // visible.
        if (binding?.loadingView?.visibility == visibility) return
        binding?.loadingView?.visibility = visibility
        binding?.swipeRefreshLayout?.visibleOrGone(visibility != View.VISIBLE)
    }

    fun renderState(state: GuestListState) {
        when (state) {
            is GuestListState.LoadingState -> renderLoading(state)
            is GuestListState.LoadedState -> {
                // Settings are requested before the content is rendered, and only when the loaded
                // state asks for them.
                if (state.needsGetSettings) {
                    eventDetailViewModel.getSettings()
                }
                renderContent(state)
            }
            is GuestListState.EventFormState -> {
                binding?.swipeRefreshLayout?.visible()
                binding?.loadingView?.gone()
                binding?.swipeRefreshLayout?.isRefreshing = false
            }
            is GuestListState.AddGuestState -> {
                showSeatingChart(groupId = state.groupId)
            }
        }
    }

    fun onAddGuestOptionSelected(option: AddGuestOption) {
        when (option) {
            AddGuestOption.MANUALLY -> showSeatingChart()
            AddGuestOption.IMPORT_CONTACT -> showImportContactsDialog()
            AddGuestOption.SEND_LINK -> eventDetailViewModel.getResponse()?.shareUrl?.also {
                ShareSheetFragment.create(it).show(childFragmentManager, ShareSheetFragment::class.java.simpleName)
            }
            else -> {

            }
        }
    }

    /**
     * Entry ids are AddGuestOption ordinals, and the callback maps them back by the same ordinals.
     * Any id matching none of the three is ignored.
     */
    fun showAddGuestOptions() {
        val options = listOf(
            InputListItemEntry(
                title = getString(R.string.gl_addguestoption_manually),
                id = AddGuestOption.MANUALLY.ordinal,
                leftIconDrawableRes = R.drawable.gl_man_edit
            ),
            InputListItemEntry(
                title = getString(R.string.gl_addguestoption_import_contact),
                id = AddGuestOption.IMPORT_CONTACT.ordinal,
                leftIconDrawableRes = R.drawable.gl_ic_file_import_light
            ),
            InputListItemEntry(
                title = getString(R.string.gl_addguestoption_send_link),
                id = AddGuestOption.SEND_LINK.ordinal,
                leftIconDrawableRes = R.drawable.gl_email
            )
        )

        SelectionBottomSheet.create(
            title = getString(R.string.gl_addguestoption_title),
            callback = { entry ->
                when (entry.id) {
                    AddGuestOption.MANUALLY.ordinal -> onAddGuestOptionSelected(AddGuestOption.MANUALLY)
                    AddGuestOption.IMPORT_CONTACT.ordinal -> onAddGuestOptionSelected(AddGuestOption.IMPORT_CONTACT)
                    AddGuestOption.SEND_LINK.ordinal -> onAddGuestOptionSelected(AddGuestOption.SEND_LINK)
                }
            },
            list = options,
        ).show(childFragmentManager, "event_detail_add_guest_options")
    }

    fun showConfirmDialog() {

        // The bottom sheet's callback opens the add-guest options. On completion it reloads the
        // detail and then dismisses itself.
        val dialog = AddGuestBottomSheet.factory.create(
            eventId = eventId,
            callback = ::showAddGuestOptions
        )

        dialog.setOnCompleteCallback {
            eventDetailViewModel.loadEventDetail()
            dialog.dismiss()
        }

        dialog.show(
            childFragmentManager, AddGuestBottomSheet::class.java.simpleName
        )
    }

    fun showAnalyticsDialog() {
        // Each option dismisses the analytics dialog before starting its follow-up action. Closing
        // reloads the detail and also notifies closeCallback.
        EventAnalyticsDialogFragment.create(eventId).apply {
            setOnFirstOptionClick { dismiss() }
            setOnSecondOptionClick {
                dismiss()
                showDeleteConfirmationDialog()
            }
            setOnThirdOptionClick {
                dismiss()
                showAddGuestOptions()
            }
            setOnCloseClick {
                eventDetailViewModel.loadEventDetail()
                closeCallback?.invoke()
            }
            show(
                childFragmentManager.beginTransaction(),
                "EventAnalyticsDialogFragment"
            )
        }
    }

    fun showGroupDialog(group: GuestGroup?) {
        val dialog = EntityEditFragment.create(
            entity = group,
            provider = groupViewModel,
            errorDelegate = {},
            successMessageCallback = {
                eventDetailViewModel.loadEventDetail()

                activity?.customSnackbar(
                    getString(R.string.gl_saved_dialog_message),
                    R.color.gl_snackbar_background,
                    R.color.gl_snackbar_text,
                    iconRes = R.drawable.gl_ic_close,
                    callback = createSnackbarCallback()
                )?.showInCustomPosition(getSnackbarOffset())
            },
            genericErrorMessageCallback = {
                showSnackbar(R.string.gl_cannot_connect_error)
            },
            dialogTitle = getString(group?.let { R.string.gl_cta_rename_group } ?: R.string.gl_cta_create_group),
            message = getString(R.string.gl_name_group_message),
            isDeleteEnabled = group?.canRemove ?: false,
            deleteTitle = R.string.gl_delete_group_title,
            deleteCancelAction = R.string.gl_cta_cancel,
            deleteMessage = R.string.gl_delete_group_message,
            deleteConfirmAction = R.string.gl_delete_group_confirm_action,
            successTitle = R.string.gl_delete_group_title
        )
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }


    fun showGuestSelectionDialog(guestListGroupHeaderItems: List<GuestListGroupHeaderItem>) {

        val dialog = BridaVexDialog.factory.create(
            items = guestListGroupHeaderItems,
            eventId = eventId,
            includeSolviLia = eventDetailViewModel.viewType.value != EventDetailViewType.ATTENDANCE,
            showInfantInfo = true
        )

        // Only SEATING_CHART, GROUPS, LISTS and MENU have a follow-up action for the selected
        // guests. Other view types ignore the selection.
        dialog.setOnGuestsSelected { selectedItems ->
            when (eventDetailViewModel.viewType.value) {
                EventDetailViewType.SEATING_CHART -> showAssignTablesDialog(selectedItems)
                EventDetailViewType.GROUPS -> showMoveToGroupsDialog(selectedItems)
                EventDetailViewType.LISTS -> showMoveToListsDialog(selectedItems)
                EventDetailViewType.MENU -> showMoveToMenusDialog(selectedItems)
                else -> {

                }
            }
        }

        dialog.setOnGuestsRemoved {
            eventDetailViewModel.loadEventDetail()
        }

        // Dismissing the selector resets the selection flags on the same items it was given.
        dialog.setOnDismissed {
            clearSelections(guestListGroupHeaderItems)
        }

        dialog.setOnGuestsUpdated {
            eventDetailViewModel.loadEventDetail()
        }

        dialog.show(childFragmentManager, BridaVexDialog::class.java.simpleName)
    }

    fun showAssignTablesDialog(selectedGuests: List<Guest>) {
        eventDetailViewModel.getResponse()?.also { response ->

            val guestEntryList = response.guestList.map {
                GuestListData2.GuestEntry(
                    id = it.id,
                    tableId = it.tableId,
                    isChecked = selectedGuests.isNotEmpty() && selectedGuests.any { selected ->
                        it.id == selected.id
                    },
                )
            }

            val data = GuestListData2(
                eventId = eventId,
                guests = guestEntryList,
                tables = response.tableList,
            )

            MoveTableDialog.factory.create(
                data = data,
                callback = {
                    eventDetailViewModel.loadEventDetail(true)
                },
            ).show(childFragmentManager, MoveTableDialog::class.java.simpleName)
        }
    }

    fun showDeleteConfirmationDialog() {
        SolviLiaDialogFragment.create(activityOnConfirm = {
            activity?.customSnackbar(
                getString(R.string.gl_guests_added_message),
                R.color.gl_snackbar_background,
                R.color.gl_snackbar_text,
                iconRes = R.drawable.gl_ic_close,
                callback = createSnackbarCallback()
            )?.showInCustomPosition(getSnackbarOffset())
        }, onCancel = {
            eventDetailViewModel.loadEventDetail()
        }).show(childFragmentManager, SolviLiaDialogFragment::class.java.simpleName)
    }

    fun showCountDialog(parentGuestId: Int?, guestId: Int?, groupId: Int?) {
        VALID_SIZE_DIALOG.create { confirmed ->
            if (confirmed) {
                showSeatingChart(parentGuestId, guestId, groupId)
            } else {
                // Posts selectionCleared only when labels were pending, then empties the list so
                // the event is not posted again on the next cancel.
                pendingLabels.takeIf { it.isNotEmpty() }?.let {
                    trackingViewModel.selectionCleared.postValue(Event(true))
                    it.clear()
                }
            }
        }.show(childFragmentManager, VALID_SIZE_DIALOG::class.java.simpleName)
    }

    fun showRelatedGuestsDialog(guestList: List<Guest>) {
        // Related guests of every guest come first and the guests themselves last, with no
        // de-duplication. For example, A with related a1 and a2 plus B with none gives [a1, a2, A,
        // B].
        val list = ArrayList<Guest>()
        guestList.forEach {
            list.addAll(it.relatedGuestList)
        }
        list.addAll(guestList)

        val dialog = PickerDialog.create(
            title = getString(R.string.gl_linkedpeople),
            list = list,
            actionText = getString(R.string.gl_cta_done)
        )
        dialog.setOnItemSelected { selectedGuest ->
            dialog.dismiss()
            // Uses the first guest whose related list holds the selected id. Picking a top-level
            // guest that is nobody's relation gives a null parent id.
            val parentGuest = guestList.firstOrNull { guest ->
                guest.relatedGuestList.any { it.id == selectedGuest.id }
            }
            showSeatingChart(parentGuest?.id, selectedGuest.id)
        }
        dialog.show(
            childFragmentManager, PickerDialog::class.java.simpleName
        )
    }

    fun showSeatingChart(
        parentGuestId: Int? = null,
        guestId: Int? = null,
        groupId: Int? = null,
    ) {

        // Prevents opening the dialog again while it is already shown
        if (seatingDialogOpen.not()) {

            // Set before show() so a second tap arriving before the dialog appears is already
            // rejected.
            seatingDialogOpen = true

            SeatingChartDialog.create(
                parentGuestId = parentGuestId,
                guestId = guestId,
                guestGroupId = groupId,
                eventId = eventId,
                onDismissCallback = {
                    seatingDialogOpen = false
                },
                updateChartCallback = {
                    showCountDialog(parentGuestId, guestId, groupId)
                },
                showInfantCriteria = true
            ).show(childFragmentManager, SeatingChartDialog::class.java.simpleName)
        }
    }

    fun showMenuDialog(menu: GuestMenu? = null) {
        val dialog = EntityEditFragment.create(
            entity = menu,
            provider = menuViewModel,
            errorDelegate = {},
            successMessageCallback = {
                eventDetailViewModel.loadEventDetail()

                activity?.customSnackbar(
                    getString(R.string.gl_saved_dialog_message),
                    R.color.gl_snackbar_background,
                    R.color.gl_snackbar_text,
                    iconRes = R.drawable.gl_ic_close,
                    callback = createSnackbarCallback()
                )?.showInCustomPosition(getSnackbarOffset())
            },
            genericErrorMessageCallback = {
                showSnackbar(R.string.gl_cannot_connect_error)
            },
            dialogTitle = getString(menu?.let { R.string.gl_cta_rename_menu } ?: R.string.gl_cta_create_menu),
            message = getString(R.string.gl_menudialogtitle),
            isDeleteEnabled = menu != null,
            deleteTitle = R.string.gl_delete_menu_title,
            deleteCancelAction = R.string.gl_cta_cancel,
            deleteMessage = R.string.gl_delete_menu_message,
            deleteConfirmAction = R.string.gl_delete_menu_confirm_action,
            successTitle = R.string.gl_delete_menu_title
        )
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    fun showImportContactsDialog() {
        // On success the owner is notified through closeCallback before the snackbar is shown. The
        // trailing lambda reloads the detail.
        ImportContactsDialogFragment.create(eventId, {
            closeCallback?.invoke()
            activity?.customSnackbar(
                getString(R.string.gl_guests_added_message),
                R.color.gl_snackbar_background,
                R.color.gl_snackbar_text,
                iconRes = R.drawable.gl_ic_close,
                callback = createSnackbarCallback()
            )?.showInCustomPosition(getSnackbarOffset())
        }) {
            eventDetailViewModel.loadEventDetail()
        }.show(childFragmentManager, ImportContactsDialogFragment::class.java.simpleName)
    }

    fun showListDialog(list: GuestList? = null) {
        val dialog = EntityEditFragment.create(
            entity = list,
            provider = listViewModel,
            errorDelegate = {},
            successMessageCallback = {
                eventDetailViewModel.loadEventDetail()

                activity?.customSnackbar(
                    getString(R.string.gl_saved_dialog_message),
                    R.color.gl_snackbar_background,
                    R.color.gl_snackbar_text,
                    iconRes = R.drawable.gl_ic_close,
                    callback = createSnackbarCallback()
                )?.showInCustomPosition(getSnackbarOffset())
            },
            genericErrorMessageCallback = {
                showSnackbar(R.string.gl_cannot_connect_error)
            },
            dialogTitle = getString(list?.let { R.string.gl_cta_rename_list } ?: R.string.gl_cta_create_list),
            message = getString(R.string.gl_listdialogtitle),
            isDeleteEnabled = list != null,
            deleteTitle = R.string.gl_delete_list_title,
            deleteCancelAction = R.string.gl_cta_cancel,
            deleteMessage = R.string.gl_delete_list_message,
            deleteConfirmAction = R.string.gl_delete_list_confirm_action,
            successTitle = R.string.gl_delete_list_title
        )
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    companion object {
        /**
         * This is the only place that sets eventId and chatStatusCallback. Both live only in
         * fields, not in the fragment arguments, so a fragment built through the plain constructor
         * keeps eventId at -1 and has no chat callback.
         */
        fun create(eventId: Int, getChatStatus: ((String?) -> Unit)?) = EventDetailFragment().apply {
            this.eventId = eventId
            this.chatStatusCallback = getChatStatus
        }
    }

}
