/*
 * Runs the guest list screen. It shows an event's guests, groups, tables and menus in one list,
 * and sends each tap on that list to a dialog for adding, editing, moving, messaging or importing
 * guests. The view model publishes a ViewState. When that state holds a GuestListAction,
 * renderState picks what to do, and for loaded content bindGuestList rebuilds the adapter's rows.
 * Most dialogs end by calling viewModel.refresh, so any change goes back through the same
 * observer. One-shot signals such as snackbar shown or dismissed, URL to open, guest added and
 * refresh go out through the injected SharedEvents. The fields set in create must be in place
 * before the view is created, and userId must be restored before the view model is first used.
 */
package guestlist.presentation.dialog

import app.accessibility5.AccessibilityOwner
import guestlist.action.GuestListAction
import guestlist.action.GuestListError
import addanother.AddAnotherGuestDialogFragment
import app.guestlist.adapter.GuestListAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.basicinputform.BasicInputFormBottomSheetDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.showInCustomPosition
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import eu.davidea.flexibleadapter.items.IFlexible
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import app.endpoints.UrlConfig
import evvato.ImportContactsDialogFragment
import app.binding4.RefreshListScreenBinding
import app.entityedit.EntityEvent
import app.entityedit.EntityEditFragment
import guestlist.dialogs.EventDetailFragment
import entity.model.GuestMenuViewModel
import eventform.EventFormDialogFragment as EventPickerDialogFragment
import guestgroup.presentation.GuestGroupActions
import guestgroup.presentation.GuestGroupViewModel
import app.guest.items.GuestItem
import bridavex.GuestSelectorDialog
import planner.ui.RsvpEditOnlineInvitationsDialogFragment
import app.guestlist.banner.BannerItem
import app.guestlist.banner.EventDetailHeaderItem
import app.guestlist.banner.EventDetailTabsItem
import app.guestlist.banner.GuestEventListItem
import app.guestlist.banner.FooterActionItem
import app.guestlist.banner.GuestListGroupHeaderItem
import app.guestlist.banner.PendingGuestsBannerItem
import app.guestlist.banner.TitleActionItem
import app.common.dismiss.Dismissible
import livedata.Event
import app.guestlist.accessibility.ManageGuestDialogFragment
import solnovo.PlannerDeepNavigationController
import net.wellavik.planner.multi.guestlist.presentation.commons.model.AddGuestOption
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Banner
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestGroup
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestMenu
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailHeader
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType
import net.wellavik.planner.multi.guestlist.presentation.fragments.home.model.GuestListNavigator
import onboarding.ImportContactsOnboardingDialogFragment
import survey.result.InputListItemEntry
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.solvilia.ui.PendingGuestsDialogFragment
import app.picker.search.PickerDialog
import res.R
import rsvp.RsvpRequestDialogFragment
import app.navigation.SecondLevelScreen
import app.guests2.GuestGroupSelection
import share.sheet.ShareSheetFragment
import events.SharedEvents
import guestlist.addtable.AddTableFragment
import app.dialog2.ToolbarHost
import app.dialog2.ToolbarHost.ToolbarHostDefaults
import guestlist.eventdetail.EventDetailView
import guestlist.eventdetail.GuestListHomeViewModel

class GuestListFragment : Fragment(), DeepScreen, SecondLevelScreen, DeepNavigationController.Callback,
    AccessibilityOwner, ToolbarHost {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use is null-safe, so dialog
     * callbacks that arrive after the view is gone change nothing.
     */
    private var binding: RefreshListScreenBinding? = null

    /**
     * Passed as the view model's creation parameter. It comes from create, or from the saved
     * Bundle under userIdKey after recreation.
     */
    private var userId: String? = null

    /**
     * Only checked for being GuestListNavigator.Back, which opens the contacts import onboarding
     * dialog when the view is created.
     */
    private var guestListNavigator: GuestListNavigator? = null

    // this variable is to avoid opening multiple dialogs on top of us if the user clicks fast
    private var dialogOpen = false
    /**
     * When isDismissible() returns true, the empty-state action opens the online invitation flow
     * instead of the message options. It is also handed to that invitation dialog.
     */
    private var legacyInfoProvider: Dismissible? = null
    /**
     * Called with the tracking URL, or null, after each content load, and passed on to the event
     * detail screen.
     */
    private var chatStatusCallback: ((String?) -> Unit)? = null

    /**
     * Bundle key for userId. It is the only field written in onSaveInstanceState; the other fields
     * set by create are not saved there.
     */
    private val userIdKey = "USER_ID"

    /**
     * Forwarded to setupToolbar in initToolbar; it defaults to showing the back button.
     */
    private var showBackButton = true

    /**
     * One entry for each guest saved as new; cleared when the user declines to add another guest.
     * The guestAddedState event is posted only if the list held entries at that moment.
     */
    private val addedGuests: MutableList<String> = ArrayList()

    /**
     * Typed as the EventDetailView interface but created as GuestListHomeViewModel. The Koin
     * delegate is lazy, so userId is read when the view model is first accessed, not when the
     * fragment is built.
     */
    val viewModel: EventDetailView by viewModel<GuestListHomeViewModel> { parametersOf(userId) }
    // Menus and tables belong to an event; the guest list's are those of its first event.
    private val menuEventId: Int get() = viewModel.getResponse()?.eventList?.firstOrNull()?.id ?: 0
    /**
     * The parameter lambda runs on first access, which happens in openGuestMenu. If the response
     * holds no events by then, the menu view model is created with event id 0.
     */
    private val guestSheetProvider: GuestMenuViewModel by viewModel { parametersOf(menuEventId) }
    /**
     * Handed to the group editor in openGroupMenu as its data source.
     */
    private val sheetProvider: GuestGroupActions by viewModel<GuestGroupViewModel>()
    /**
     * A single injected adapter. setupRecyclerView attaches it and sets its callbacks, and
     * clearSelectedBridges and the selector's cancel handler call notifyDataSetChanged on it.
     */
    private val adapter: GuestListAdapter by inject { parametersOf() }
    private val deepNavigator: PlannerDeepNavigationController by inject()
    private val chatViewModel: SharedEvents by inject()
    private val configProvider: UrlConfig by inject()

    override fun shouldExpandAppBar(): Boolean = true

    /**
     * Read from the current binding on every access, so it follows the view's lifecycle.
     */
    private val appBar: AppBarLayout? get() = binding?.appBar

    /**
     * Lets ToolbarHost reach the app bar of the current binding; it is null while no view exists.
     */
    override fun getAppBarLayout(): AppBarLayout? = appBar

    /**
     * Every toolbar setup goes through ToolbarHostDefaults, with this fragment as the host.
     */
    override fun setupToolbar(
        toolbar: MaterialToolbar,
        title: String?,
        onBackClick: (() -> Unit)?,
        backContentDescription: Int?,
        onClick: (() -> Unit)?,
        showBackButton: Boolean,
        showXAsBackButton: Boolean,
    ) = ToolbarHostDefaults.configureToolbar(
        this, toolbar, title, onBackClick, backContentDescription, onClick, showBackButton, showXAsBackButton
    )

    override fun refreshToolbarLayout() = ToolbarHostDefaults.updateToolbarAfterLayout(this)

    override fun setToolbarTitle(title: String?) = ToolbarHostDefaults.applyTitle(this, title)

    /**
     * Action of the "add" title row. With no item passed, each editor opens in create mode for the
     * current tab. Tabs other than groups, seating chart and menu do nothing.
     */
    private val onAddGuestClick: () -> Unit = {
        when (viewModel.tabState.value) {
            EventDetailViewType.GROUPS -> openGroupMenu()
            EventDetailViewType.SEATING_CHART -> openGuestTableDialog()
            EventDetailViewType.MENU -> openGuestMenu()
            else -> Unit
        }
    }

    /**
     * Sets the value directly rather than posting it, because it runs from a click on the main
     * thread.
     */
    private val onUrlClick: (url: String) -> Unit = {
        chatViewModel.openUrlEvent().value = Event(it)
    }

    /**
     * A null event id opens the event picker; any other id opens that event's detail screen.
     */
    private val onEventSelected: (Int?) -> Unit = {
        when (it) {
            null -> showEventSelector()
            else -> showEventDetailScreen(it)
        }
    }

    /**
     * Used by the footer action row in bindGuestList.
     */
    private val onEmptyClick: () -> Unit = {
        when {
            legacyInfoProvider?.isDismissible() == true -> openOnlineInvitation()
            else -> openMessageOptions()
        }
    }

    /**
     * Switching tabs only updates the view model. The list is rebuilt when the view model
     * publishes new content.
     */
    private val onEventDetailTypeSelected: (EventDetailViewType) -> Unit = {
        viewModel.setCurrentTab(it)
    }

    /**
     * Gives AccessibilityOwner the fragment's lifecycleScope, so its coroutines are cancelled when
     * the fragment is destroyed.
     */
    override val lifecycleOwner: LifecycleCoroutineScope
        get() = lifecycleScope

    /**
     * Sum of two spacing dimensions, passed to showInCustomPosition by every snackbar on this
     * screen.
     */
    private val snackbarOffset: Float
        get() = resources.getDimension(R.dimen.spacing_medium_small) +
                resources.getDimension(R.dimen.space_button)

    /**
     * A getter, so each snackbar gets a new callback object. That callback forwards its shown and
     * dismissed moments as one-shot events to SharedEvents.
     */
    private val snackbarCallback
        get() = object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                chatViewModel.snackbarDismissedEvent().postValue(Event(true))
            }

            override fun onShown(sb: Snackbar?) {
                super.onShown(sb)
                chatViewModel.snackbarShownEvent().postValue(Event(true))
            }
        }

    companion object {

        /**
         * Sets its fields directly rather than through arguments. Only userId is restored after
         * the system recreates the fragment; the navigator, provider, callback and back-button
         * flag go back to their defaults.
         */
        fun create(
            userId: String?,
            guestListNavigator: GuestListNavigator?,
            legacyInfoProvider: Dismissible,
            getChatStatus: ((String?) -> Unit)?,
            showBackButton: Boolean,
        ): GuestListFragment {
            val dialog = GuestListFragment()
            dialog.userId = userId
            dialog.guestListNavigator = guestListNavigator
            dialog.legacyInfoProvider = legacyInfoProvider
            dialog.chatStatusCallback = getChatStatus
            dialog.showBackButton = showBackButton
            return dialog
        }
    }

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: RefreshListScreenBinding =
            RefreshListScreenBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super so no later code holds the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The toolbar layout is refreshed only while a view with a toolbar exists.
        binding?.toolbar?.let {
            refreshToolbarLayout()
        }
    }

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        super.onReturnFromScreen(resetState, fromOtherScreen)
        // Coming back from a deep screen posts a refresh event on SharedEvents, so listeners can
        // reload their data.
        chatViewModel.refresh().postValue(Event(true))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves userId so restoreUserId can find it after recreation.
        outState.putString(userIdKey, userId)
    }

    /**
     * Initializes the fragment state after the view is created.
     * Restores the user ID from the saved instance or triggers a back navigation fallback.
     * Configures UI components, observes ViewModel state changes, loads guest list data,
     * and opens the contacts import dialog when the navigator asks for it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run first. setupViews already touches the lazy viewModel through
        // bindLifecycle, and the view model's creation reads userId.
        restoreUserId(savedInstanceState)

        setupViews()
        observeViewState()
        // The observer is registered before the load starts, so the first Loading state reaches
        // the screen.
        viewModel.refresh()

        // Runs after the first refresh is requested, so the onboarding dialog opens over the
        // loading list.
        checkEmptyState()
    }

    /**
     * Restores the `userId` from the provided [savedInstanceState].
     *
     * If a saved state exists but holds no `userId`, it triggers a back navigation via
     * [deepNavigator]. Nothing happens when [savedInstanceState] is `null`.
     *
     * @param savedInstanceState The [Bundle] from which to restore the `userId`, or `null`
     *        if no saved state exists.
     */
    fun restoreUserId(savedInstanceState: Bundle?) {
        // A Bundle with USER_ID "u1" sets userId to "u1". A Bundle without it, or with a
        // non-String value that fails the as? cast, navigates back. A null Bundle on first
        // creation skips both.
        savedInstanceState?.let {
            (it[userIdKey] as? String)?.let { savedUserId -> userId = savedUserId }
                ?: deepNavigator.goToPreviousFragment()
        }
    }

    /**
     * Opens the contacts import dialog when the guest list navigator is a
     * [GuestListNavigator.Back].
     */
    private fun checkEmptyState() {
        // Any other navigator value, including null, opens nothing.
        if (guestListNavigator is GuestListNavigator.Back) {
            openGuestCountDialog()
        }
    }

    private fun setupViews() {
        // The toolbar is set up only when the binding has one.
        binding?.toolbar?.let {
            initToolbar(it)
        }
        setupRecyclerView()
        // The connection error view is bound to the view model and to this fragment's lifecycle.
        binding?.connectionError?.bindLifecycle(viewModel, this)

        // Stays hidden until handleContentLoaded makes it visible on the first loaded content.
        binding?.swipeRefresh?.gone()
    }

    /**
     * Observes changes in the view model's view state and updates the UI accordingly.
     *
     * Handles three states:
     *  - Loading: Show a loading spinner
     *  - Content: renders the [GuestListAction] it carries
     *  - Error: hides the spinner and handles the error.
     */
    private fun observeViewState() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, while
        // the view model stays alive.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            binding?.connectionError?.hide()
            when (state) {
                is ViewState.Loading -> {
                    binding?.loading?.visible()
                    // During Loading only the full-screen spinner shows, so the pull-to-refresh
                    // indicator is stopped.
                    binding?.swipeRefresh?.isRefreshing = false
                }

                is ViewState.Content<*> -> {
                    (state.value as? GuestListAction)?.let { renderState(it) }
                }

                is ViewState.Error<*> -> {
                    binding?.loading?.gone()
                    binding?.swipeRefresh?.isRefreshing = false
                    handleError(state.error)
                }

                else -> Unit
            }
        }
    }

    /**
     * Renders the UI state based on the current [action].
     * The rendering behavior depends on the subtype of [GuestListAction]:
     *
     * - [GuestListAction.GuestListContent]: Shows the guest list content.
     * - [GuestListAction.SaveGuest]: Shows the guest deletion failure message.
     * - [GuestListAction.EmailConfirmed]: Handles the result of email confirmation.
     * - [GuestListAction.Waiting]: Displays a loading state.
     * - [GuestListAction.AddGuest]: Opens the add guest menu and shows  a contextual message.
     *
     * Any unrecognized [GuestListAction] subtypes are ignored.
     *
     * @param action The [GuestListAction] representing the current UI state to render.
     */
    fun renderState(action: GuestListAction) {
        // Content values that are not a GuestListAction were already dropped by the as? cast in
        // observeViewState.
        when (action) {
            is GuestListAction.GuestListContent -> handleContentLoaded(action)
            is GuestListAction.SaveGuest -> handleDeleteFailure(action)
            is GuestListAction.EmailConfirmed -> handleMessageAction(action)
            is GuestListAction.Waiting -> handleLoadingState(action)
            is GuestListAction.AddGuest -> {
                // The message is shown before the add-guest dialog opens, which is preset to the
                // group and marked as opened from groups.
                viewModel.showMessage(getString(R.string.group_message))
                openAddGuestMenu(groupId = action.groupId, openFromGroups = true)
            }

            else -> Unit
        }
    }

    /**
     * Handles the loaded guest list content and updates the UI accordingly.
     *
     * This method:
     * - Shows the refresh layout and binds the loaded content to the list.
     * - Opens the add guest options if the onboarding flow is triggered.
     * - Notifies any registered chat status callback with the current tracking URL, if available.
     *
     * @param action The loaded [GuestListAction.GuestListContent] containing the data to be rendered.
     */
    fun handleContentLoaded(action: GuestListAction.GuestListContent) {
        // Clears both loading indicators before the rows are rebuilt.
        binding?.loading?.gone()
        binding?.swipeRefresh?.visible()
        binding?.swipeRefresh?.isRefreshing = false

        // Rebuilds the whole list from the action's groups, banner and totals, and scrolls when
        // scrollToPosition is zero or more.
        bindGuestList(
            action.groupList,
            action.banner,
            action.scrollToPosition,
            action.totalGuests,
            action.totalAttending,
            action.totalDeclined,
            action.iconUrl
        )

        // The onboarding flag opens the add-guest options, through openEventSelection, each time
        // content arrives with it set.
        if (action.showOnBoarding) {
            openEventSelection()
        }

        // Receives null when there is no response yet or the response has no tracking info.
        chatStatusCallback?.invoke(viewModel.getResponse()?.trackingInfo?.url)
    }

    /**
     * Handles the outcome of a message (email invitation) action and performs UI updates accordingly.
     *
     * - Hides the loading spinner.
     * - Retrieves message options from the provided action.
     * - If the action is confirmed:
     *   - Opens the RSVP dialog for [MessageOptions.REQUEST_RSVP].
     *   - Opens the online invitation flow for [MessageOptions.SEND_ONLINE_INVITATION].
     * - If the action is not confirmed, posts a URL to the guest request RSVP web page.
     *
     * @param action The [GuestListAction.EmailConfirmed] containing the confirmation status and message data.
     */
    fun handleMessageAction(action: GuestListAction.EmailConfirmed) {
        // Hides the spinner shown by the message options dialog when an option was picked there.
        binding?.loading?.gone()
        // With no messageOption the action does nothing besides hiding the spinner.
        action.messageOption?.let {
            if (action.isConfirmed) {
                when (it) {
                    MessageOptions.REQUEST_RSVP -> openRsvpDialog(it)
                    MessageOptions.SEND_ONLINE_INVITATION -> openOnlineInvitation()
                    else -> Unit
                }
            } else {
                // When not confirmed, it opens the RSVP request page built from the configured web
                // URL plus a fixed path, without checking which option was chosen.
                chatViewModel.openUrlEvent().postValue(Event("${configProvider.webUrl()}/tools/GuestsRequestRSVP"))
            }
        }
    }

    /**
     * Shows, through the view model, the message telling that the guest deletion was unsuccessful.
     */
    fun handleDeleteFailure(action: GuestListAction.SaveGuest) {
        // The message goes through the view model rather than a local snackbar.
        viewModel.showMessage(getString(R.string.delete_guest_unsuccessful))
    }

    /**
     * Handles the loading state of the guest list UI.
     *
     * This method checks the [action.showLoading] flag to determine whether to show
     * or hide the loading indicator. If the [binding] is `null`, the function does nothing.
     *
     * @param action The [GuestListAction.Waiting] representing the loading state.
     */
    fun handleLoadingState(action: GuestListAction.Waiting) {
        // Sets visibility directly rather than through the visible/gone extensions.
        binding?.loading?.visibility = if (action.showLoading) View.VISIBLE else View.GONE
    }

    private fun setupRecyclerView() {
        // Fixed size tells the RecyclerView that item changes do not resize the list view itself.
        binding?.recyclerView?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Named with this@GuestListFragment because inside run, a bare `adapter` would be the
            // RecyclerView's own property.
            val listAdapter = this@GuestListFragment.adapter
            // Picks the editor by the type of the tapped item: groups, tables or menus. Any other
            // type is ignored.
            listAdapter.onGroupSizeChanged = { group, _ ->
                when (group) {
                    is GuestGroup -> openGroupMenu(group)
                    is GuestTable -> openGuestTableDialog(group)
                    is GuestMenu -> openGuestMenu(group)
                    else -> Unit
                }
            }
            // The two ids from the adapter become the parent and guest ids of the add-guest
            // dialog.
            listAdapter.onGuestRemovalRequested = { parentGuestId, guestId ->
                openAddGuestMenu(parentGuestId, guestId)
            }

            // Opens the add-guest dialog preset to the tapped group.
            listAdapter.onPositionSelected = { groupId ->
                openAddGuestMenu(groupId = groupId)
            }
            adapter = listAdapter
        }

        // The second setColorSchemeColors call replaces the colours set by the first.
        binding?.swipeRefresh?.let {
            it.setColorSchemeColors(Color.WHITE)
            it.setColorSchemeColors(it.context.color(R.color.core_color_primary))

            // A pull-to-refresh calls refresh(false), while the other reloads in this screen use
            // the no-argument call or refresh(true).
            it.setOnRefreshListener { viewModel.refresh(false) }
        }
    }

    /**
     * Opens the contact import dialog to allow the user to import contacts from their device.
     *
     * It defines two callback behaviors:
     * - On contact import success, a snackbar is shown confirming the action.
     * - On contact import failure, the list of guests is refreshed to fetch the updated data.
     */
    private fun openImportContacts() {
        // The success snackbar needs a live activity; after the activity is gone nothing is shown.
        val importContactsSuccessful: () -> Unit = {
            activity?.let {
                it.customSnackbar(
                    getString(R.string.guestlist_contacts_imported),
                    R.color.snackbar_text,
                    R.color.garden_secondary,
                    leftIcon = R.drawable.ic_check_circle,
                    callback = snackbarCallback
                )
                    ?.showInCustomPosition(snackbarOffset)
            }
        }

        // On failure the list is reloaded rather than an error being shown.
        val importContactsFailure: () -> Unit = { viewModel.refresh() }

        // Shown in the child fragment manager, so the dialog belongs to this fragment.
        ImportContactsDialogFragment.newInstance(
            onContactsImportedSuccess = importContactsSuccessful,
            onRefreshCallback = importContactsFailure
        ).show(childFragmentManager, ImportContactsDialogFragment::class.java.simpleName)
    }

    /**
     * dialogOpen lets only one add-guest dialog exist at a time: a second tap while one is open is
     * ignored. The flag is reset only by the dialog's onClose. showSaveSentMessage records a new
     * guest and then asks whether to add another, passing on the fromGroups value the dialog
     * reports.
     */
    fun openAddGuestMenu(
        parentGuestId: Int? = null,
        guestId: Int? = null,
        groupId: Int? = null,
        openFromGroups: Boolean = false,
    ) {
        if (dialogOpen.not()) {
            dialogOpen = true
            ManageGuestDialogFragment.create(
                parentGuestId = parentGuestId,
                guestId = guestId,
                groupId = groupId,
                onClose = { dialogOpen = false },
                showSaveSentMessage = { fromGroups ->
                    // A guest saved as new (no guestId) counts as added, for the guest-added event.
                    if (guestId == null) addedGuests.add(AddGuestOption.MANUALLY.name)
                    showAddAnotherGuest(parentGuestId, guestId, groupId, fromGroups)
                },
                openFromGroups = openFromGroups,
                showKeyboard = true
            ).show(
                childFragmentManager,
                ManageGuestDialogFragment::class.java.simpleName
            )
        }
    }

    /**
     * After a guest is saved, asks whether another guest should be added.
     */
    fun showAddAnotherGuest(
        parentGuestId: Int?,
        guestId: Int?,
        groupId: Int?,
        openFromGroups: Boolean,
    ) {
        // The first lambda gets the user's yes or no; the second runs when the question closes.
        AddAnotherGuestDialogFragment.create(
            { addAnother ->
                if (addAnother) {
                    // A yes reopens the add-guest dialog with the same ids, with openFromGroups
                    // left at its default of false.
                    openAddGuestMenu(parentGuestId, guestId, groupId)
                } else {
                    // Example: saving two new guests, answering yes once and then no, leaves two
                    // entries. One guestAddedEvent is posted, and the list is then cleared so the
                    // next batch starts from zero.
                    addedGuests.takeIf { it.isNotEmpty() }?.let {
                        chatViewModel.guestAddedEvent().postValue(Event(true))
                        it.clear()
                    }
                }
            },
            // The list reloads once the question closes, whichever way the saved guest was opened.
            { viewModel.refresh() }
        ).show(childFragmentManager, AddAnotherGuestDialogFragment::class.java.simpleName)
    }

    /**
     * A null menu opens the editor in create mode: create title, not deletable. An existing menu
     * opens in edit mode and can be deleted.
     */
    private fun openGuestMenu(optGuestMenu: GuestMenu? = null) {
        // First use of guestSheetProvider here resolves menuEventId, so the menu view model is
        // tied to the first event of the response at that moment.
        EntityEditFragment.create(
            optGuestMenu,
            guestSheetProvider,
            trackingInfoGenerator = null,
            onSuccessCallback = { _: EntityEvent ->
                viewModel.refresh()
                activity?.let {
                    it.customSnackbar(
                        getString(R.string.changes_saved),
                        R.color.snackbar_text,
                        R.color.garden_secondary,
                        leftIcon = R.drawable.ic_check_circle,
                        callback = snackbarCallback
                    )
                        ?.showInCustomPosition(snackbarOffset)
                }
            },
            onErrorCallback = { showSnackbar(R.string.default_error) },
            titleText = getString(if (optGuestMenu == null) R.string.create_menu else R.string.edit_menu),
            hintText = getString(R.string.create_menu_edit_message),
            isDeletable = optGuestMenu != null,
            removeActionTitleText = R.string.delete_menu_button,
            removeActionMessageText = R.string.delete_menu_message,
            removeAlertMessageTitle = R.string.delete_menu_button,
            removeAlertMessageText = R.string.delete_menu_message,
            removeAlertPositiveText = R.string.delete_menu_button,
        ).run {
            // Inside run, childFragmentManager is qualified to use this fragment's manager, while
            // javaClass refers to the editor, so its class name is the tag.
            show(this@GuestListFragment.childFragmentManager, javaClass.simpleName)
        }
    }

    /**
     * A null group opens the editor in create mode. An existing group can be deleted only when its
     * canRemove is true.
     */
    private fun openGroupMenu(optGroup: GuestGroup? = null) {
        EntityEditFragment.create(
            optGroup,
            sheetProvider,
            trackingInfoGenerator = null,
            onSuccessCallback = { _: EntityEvent ->
                viewModel.refresh()
                activity?.let {
                    it.customSnackbar(
                        getString(R.string.changes_saved),
                        R.color.snackbar_text,
                        R.color.garden_secondary,
                        leftIcon = R.drawable.ic_check_circle,
                        callback = snackbarCallback
                    )
                        ?.showInCustomPosition(snackbarOffset)
                }
            },
            onErrorCallback = { showSnackbar(R.string.default_error) },
            titleText = getString(if (optGroup == null) R.string.create_group else R.string.update_group),
            hintText = getString(R.string.create_group_edit_message),
            isDeletable = optGroup?.canRemove ?: false,
            removeActionTitleText = R.string.delete_group_button,
            removeActionMessageText = R.string.delete_group_message,
            removeAlertMessageTitle = R.string.delete_group_button,
            removeAlertMessageText = R.string.delete_group_message,
            removeAlertPositiveText = R.string.delete_group_button,
        ).run {
            show(this@GuestListFragment.childFragmentManager, javaClass.simpleName)
        }
    }

    /**
     * Opens the contacts import onboarding dialog, confirming a successful import with a snackbar
     * and refreshing the list on failure.
     */
    private fun openGuestCountDialog() {
        // Same success snackbar and failure refresh as openImportContacts, but for the onboarding
        // variant of the import dialog.
        val importContactsSuccessful: () -> Unit = {
            activity?.let {
                it.customSnackbar(
                    getString(R.string.guestlist_contacts_imported),
                    R.color.snackbar_text,
                    R.color.garden_secondary,
                    leftIcon = R.drawable.ic_check_circle,
                    callback = snackbarCallback
                )
                    ?.showInCustomPosition(snackbarOffset)
            }
        }

        val importContactsFailure: () -> Unit = { viewModel.refresh() }

        ImportContactsOnboardingDialogFragment.create(
            importContactsSuccessful,
            importContactsFailure
        ).show(childFragmentManager, ImportContactsOnboardingDialogFragment::class.java.simpleName)
    }

    /**
     * Opens the add guest options with an onboarding header on top.
     */
    fun openEventSelection() {
        // The header layout is inflated with no parent view.
        openAddGuestOptions(
            LayoutInflater.from(context).inflate(R.layout.guest_list_add_guest_header, null, false)
        )
    }

    private fun openGuestSelection(bridgeList: List<GuestListGroupHeaderItem>) {
        // The selector is built from the same group rows shown in the list, so their guests'
        // checked state is shared with the list.
        val dialog = GuestSelectorDialog.create(bridgeList)
        // The group move opens only when the response has a group list. Its title comes from the
        // dialog's own resources.
        dialog.setOnGuestsAdded { selectedGuestList ->
            viewModel.getResponse()?.groupList?.let { groupList ->
                openMoveToGroup(
                    GuestGroupSelection(
                        selectedGuestList,
                        groupList,
                        dialog.getString(R.string.guests_selected)
                    ),
                    bridgeList
                )
            }
        }
        // Any change made inside the selector reloads the list with refresh(true).
        dialog.setOnGuestsChanged { _ -> viewModel.refresh(true) }
        // Dismissing unchecks every guest in the groups. Cancelling only redraws the list.
        dialog.setOnDismissCallback { clearSelectedBridges(bridgeList) }
        dialog.setOnCancelCallback { adapter.notifyDataSetChanged() }
        dialog.show(childFragmentManager, GuestSelectorDialog::class.java.simpleName)
    }

    private fun openGuestMessage(guestList: List<Guest>) {
        // Example: guests A, with related a1 and a2, and B, with none, give the items a1, a2, A,
        // B. All related guests come first, then the guests themselves.
        val dialog = PickerDialog.create(
            items = guestList.flatMap { it.relatedGuestList }.toMutableList().apply {
                addAll(guestList)
            },
            placeholder = getString(R.string.request_rsvp),
        )
        // Choosing an item only closes the picker.
        dialog.onItemSelected = { dialog.dismiss() }
        dialog.show(childFragmentManager, PickerDialog::class.java.simpleName)
    }

    fun openMessageOptions() {
        // Item ids are the enum ordinals, so onItemClick can map a clicked id back to its
        // MessageOptions value.
        val eventOptions = listOf(
            InputListItemEntry(
                id = MessageOptions.REQUEST_RSVP.ordinal,
                name = getString(R.string.request_rsvp_option)
            ),
            InputListItemEntry(
                id = MessageOptions.SEND_ONLINE_INVITATION.ordinal,
                name = getString(R.string.send_online_invitation)
            )
        )

        val message = getString(R.string.RSVP_page_title)

        // Picking an option shows the spinner. The view model answers with an EmailConfirmed
        // action, and handleMessageAction hides the spinner and opens the matching flow.
        BasicInputFormBottomSheetDialog.create(
            title = message,
            initialItems = eventOptions,
            onItemClick = { item ->
                binding?.loading?.visible()
                when (item.id) {
                    MessageOptions.REQUEST_RSVP.ordinal ->
                        viewModel.selectMessageOption(MessageOptions.REQUEST_RSVP)

                    MessageOptions.SEND_ONLINE_INVITATION.ordinal ->
                        viewModel.selectMessageOption(MessageOptions.SEND_ONLINE_INVITATION)
                }
            }
        ).show(childFragmentManager, "guestlist_message_options")
    }

    /**
     * Going back from the RSVP dialog reopens the message options sheet; finishing shows the
     * RSVP-requested snackbar.
     */
    fun openRsvpDialog(eventOptions: MessageOptions) =
        RsvpRequestDialogFragment.create(
            event = eventOptions, openPreviousDialog = { openMessageOptions() }, openDetails = {
                showRsvpRequestedMessage()
            }).show(
            childFragmentManager, RsvpRequestDialogFragment::class.java.name
        )

    /**
     * A send shows the success snackbar and any failure shows the unexpected-error snackbar.
     */
    fun openOnlineInvitation() =
        RsvpEditOnlineInvitationsDialogFragment.create(
            onInvitationSent = { showInvitationSentMessage() },
            onError = {
                showSnackbar(R.string.unexpected_error)
            },
            legacyInfoProvider = legacyInfoProvider
        ).show(
            childFragmentManager, RsvpEditOnlineInvitationsDialogFragment::class.java.name
        )

    /**
     * Opens a snackbar message with a string resource to notice the user about a failed operation.
     */
    private fun showSnackbar(@StringRes titleResId: Int) {
        // Error variant: error background and no icon, unlike the success snackbars.
        activity?.let {
            it.customSnackbar(
                getString(titleResId),
                R.color.snackbar_text,
                R.color.snackbar_error_background,
                callback = snackbarCallback
            )
                ?.showInCustomPosition(snackbarOffset)
        }
    }

    /**
     * Success snackbar after online invitations are sent; it shows nothing while no activity is
     * attached.
     */
    fun showInvitationSentMessage() {
        activity?.let {
            it.customSnackbar(
                getString(R.string.invitations_sent),
                R.color.snackbar_text,
                R.color.garden_secondary,
                callback = snackbarCallback
            )
                ?.showInCustomPosition(snackbarOffset)
        }
    }

    /**
     * Success snackbar after an RSVP request; it shows nothing while no activity is attached.
     */
    fun showRsvpRequestedMessage() {
        activity?.let {
            it.customSnackbar(
                getString(R.string.rsvp_requested),
                R.color.snackbar_text,
                R.color.garden_secondary,
                callback = snackbarCallback
            )
                ?.showInCustomPosition(snackbarOffset)
        }
    }

    /**
     * Handles the errors of the view state.
     *
     * Known guest list errors show a snackbar; any other error is shown in the connection error
     * view, with a custom message when there is no internet connection.
     */
    private fun handleError(error: Throwable) {
        // Dismissed errors are dropped without any message.
        when (error) {
            is GuestListError.MessageError -> showSnackbar(R.string.unexpected_error)
            is GuestListError.ThrowableError -> showSnackbar(R.string.default_error)
            is GuestListError.UnexpectedError -> showSnackbar(R.string.default_error)
            is GuestListError.Dismissed -> Unit
            else -> {
                // Only ErrorResponse.NoInternet counts as no connection. Every other unknown error
                // is passed to the formatter with its first flag set.
                val isNoInternet = error is ErrorResponse.NoInternet
                val message = ErrorTrackingFormatter().formatNativeErrorMessage(
                    !isNoInternet,
                    "GuestListFragment",
                    null
                )
                binding?.connectionError?.showError(isNoInternet, message)
            }
        }
    }

    /**
     * Builds the rows in this order: event header or event list, tabs, footer action,
     * pending-guests banner, group rows, title row, banner. Example: no events, groups tab, no
     * pending guests and no banner give header, tabs, footer, each group, then the groups title
     * row.
     */
    fun bindGuestList(
        bridges: List<GuestListGroupHeaderItem>,
        banner: Banner?,
        scrollToPosition: Int,
        totalGuests: Int?,
        totalAttending: Int?,
        totalDeclined: Int?,
        iconUrl: String?,
    ) {
        // Only the groups, seating chart and menu tabs have a title row; any other tab leaves
        // title null, so no title row is added.
        val title = when (viewModel.tabState.value) {
            EventDetailViewType.GROUPS -> getString(R.string.event_group_title)
            EventDetailViewType.SEATING_CHART -> getString(R.string.event_guest_table_title)
            EventDetailViewType.MENU -> getString(R.string.guest_menu)
            else -> null
        }

        val items = mutableListOf<IFlexible<*>?>()

        // Read once here. The tabs check below reads the state again.
        val eventList = viewModel.eventListState.value

        items.add(
            when {
                // With no events, the header shows the totals, with 0 for any missing count, and
                // its click opens the contacts import onboarding dialog.
                eventList.isNullOrEmpty() -> EventDetailHeaderItem(
                    EventDetailHeader(
                        iconUrl = iconUrl.orEmpty(),
                        title = "",
                        guestCount = totalGuests ?: 0,
                        attendingGuestCount = totalAttending ?: 0,
                        declinedGuestCount = totalDeclined ?: 0
                    ), { openGuestCountDialog() }
                )

                else -> GuestEventListItem(
                    viewModel.eventListState, onEventSelected
                )
            })

        // Tabs are added only when the event list state is null or empty; otherwise takeIf adds
        // null, which is dropped later.
        items.add(
            EventDetailTabsItem(
                viewModel.tabs,
                viewModel.tabState,
                onEventDetailTypeSelected
            ).takeIf { viewModel.eventListState.value.isNullOrEmpty() }
        )

        items.add(FooterActionItem(onEmptyClick))

        // The pending banner is added only when the response has one and pendingNumber is above 0;
        // otherwise null is added.
        items.add(
            viewModel.getResponse()?.pendingGuestsBanner?.let {
                it.takeIf {
                    it.pendingNumber > 0
                }?.let {
                    PendingGuestsBannerItem(
                        banner = it,
                        onClick = {
                            showPendingGuests()
                        }
                    )
                }
            }
        )

        items.addAll(bridges)

        items.add(title?.let { TitleActionItem(title, onAddGuestClick) })

        items.add(banner?.let { BannerItem(it, onUrlClick) })

        // Drops every optional row that was left null above.
        val flexibleBanner = items.filterNotNull().toList()

        // Taken from the RecyclerView, so nothing is updated once the view has been destroyed.
        val guestListAdapter = binding?.recyclerView?.adapter as? GuestListAdapter

        if (guestListAdapter != null) {
            guestListAdapter.updateItems(
                flexibleBanner,
                false
            )

            // Example: scrollToPosition 2 with getHeaderPosition() returning 4 puts row 6 at the
            // top with no offset. A negative value skips scrolling.
            if (scrollToPosition >= 0) {
                (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    scrollToPosition + guestListAdapter.getHeaderPosition(), 0
                )
            }
            // Set again on every bind, so checking a guest opens the selector with the latest
            // group rows.
            guestListAdapter.onGuestChecked = { _, _ ->
                openGuestSelection(bridges)
            }
        }
    }

    /**
     * Unchecks the guests of every given group and notifies the adapter.
     */
    private fun clearSelectedBridges(bridgeList: List<GuestListGroupHeaderItem>) {
        // Only GuestItem sub-items are unchecked. Groups without sub-items are skipped.
        bridgeList.forEach { item ->
            // Unchecks each item
            item.subItems?.filterIsInstance<GuestItem>()?.forEach { it.guest?.isSelected = false }
        }
        // Notifies the adapter about the change
        adapter.notifyDataSetChanged()
    }

    /**
     * The table dialog also uses the first event of the response as its event id.
     */
    private fun openGuestTableDialog(guestTable: GuestTable? = null, guestCount: Int? = null) {
        val dialog = AddTableFragment.newInstance(
            menuEventId, tableId = guestTable?.id, numGuests = guestCount
        )
        // Both selecting a table and cancelling reload the list with refresh(false).
        dialog.onTableSelected = { viewModel.refresh(false) }
        dialog.cancelAction = { viewModel.refresh(false) }
        dialog.show(childFragmentManager, AddTableFragment::class.java.simpleName)
    }

    private fun showPendingGuests() {
        // The first callback does nothing; the second reloads the list.
        val dialog = PendingGuestsDialogFragment.newInstance({}, { viewModel.refresh() })
        dialog.show(childFragmentManager.beginTransaction(), "javaClass")
    }

    private fun initToolbar(toolbar: MaterialToolbar) {
        // The back action returns to the previous fragment, and the toolbar tap action scrolls the
        // list to its top.
        setupToolbar(
            toolbar,
            getString(R.string.default_guests_title),
            {
                deepNavigator.goToPreviousFragment()
            },
            R.string.navigate_back,
            {
                binding?.recyclerView?.scrollToPosition(0)
            },
            showBackButton
        )

        // Returning true consumes the menu click. Any other item id returns false so the click
        // passes on.
        toolbar.setSafeOnMenuItemClickListener {
            when (it?.itemId) {
                R.id.item_move_to -> {
                    // Opens the guest picker only when the response has a guest list.
                    viewModel.getResponse()?.guestList?.let { guests ->
                        openGuestMessage(guests)
                    }
                }

                R.id.item_options -> {
                    // The message is shown before the add-guest options sheet opens.
                    viewModel.showMessage(getString(R.string.send_messages))
                    openAddGuestOptions()
                }

                else -> return@setSafeOnMenuItemClickListener false
            }; true
        }
    }

    fun openAddGuestOptions(dialogHeader: View? = null) {
        // listOfNotNull drops the null left by takeIf, so the sheet offers two options.
        val messageOptions = listOfNotNull(
            InputListItemEntry(
                id = AddGuestOption.MANUALLY.ordinal,
                name = getString(R.string.add_guest_manually),
                startIcon = R.drawable.ic_person_add
            ),
            InputListItemEntry(
                id = AddGuestOption.IMPORT_CONTACT.ordinal,
                name = getString(R.string.import_contacts),
                startIcon = R.drawable.ic_contacts
            ),
            // The send-link option is built but never offered
            InputListItemEntry(
                id = AddGuestOption.SEND_LINK.ordinal,
                name = getString(R.string.send_link),
                startIcon = R.drawable.ic_link
            ).takeIf { false }
        )
        val message = getString(R.string.contextual_menu_title)
        BasicInputFormBottomSheetDialog.create(
            title = message,
            initialItems = messageOptions,
            onItemClick = { item ->
                when (item.id) {
                    // Ids are AddGuestOption ordinals, matching the ids given to the entries
                    // above.
                    AddGuestOption.MANUALLY.ordinal -> executeAddGuestOption(AddGuestOption.MANUALLY)
                    AddGuestOption.IMPORT_CONTACT.ordinal -> executeAddGuestOption(AddGuestOption.IMPORT_CONTACT)
                    AddGuestOption.SEND_LINK.ordinal -> executeAddGuestOption(AddGuestOption.SEND_LINK)
                }
            },
        ).show(childFragmentManager, "guestlist_add_guest_options")
    }

    private fun executeAddGuestOption(option: AddGuestOption) {
        when (option) {
            // Manual add goes through openAddGuestMenu, so the dialogOpen guard applies.
            AddGuestOption.MANUALLY -> openAddGuestMenu()
            AddGuestOption.IMPORT_CONTACT ->
                openImportContacts()

            // Opens the share sheet only when there is a response with a shareUrl; otherwise
            // nothing happens.
            AddGuestOption.SEND_LINK -> {
                viewModel.getResponse()?.let {
                    it.shareUrl?.let { url ->
                        ShareSheetFragment.create(
                            url
                        ).show(childFragmentManager, ShareSheetFragment::class.java.simpleName)
                    }
                }
            }

            else -> Unit
        }
    }

    fun openMoveToGroup(
        selection: GuestGroupSelection,
        bridgeList: List<GuestListGroupHeaderItem>
    ) {
        val optionsMessage = getString(R.string.move_to_group)
        // Each group's id becomes its row id, so the clicked id is the destination group.
        BasicInputFormBottomSheetDialog.create(
            title = optionsMessage,
            initialItems = selection.groups.map { group ->
                InputListItemEntry(id = group.id, name = group.name)
            },
            onItemClick = { item ->
                clearSelectedBridges(bridgeList)
                viewModel.moveGuestsToGroup(selection.selectedGuestList, item.id)
            },
            onClose = {
                clearSelectedBridges(bridgeList)
            }
        ).show(childFragmentManager, "guestlist_move_to_groups")
    }

    fun showEventSelector() {
        // The picker is created with null.
        val picker = EventPickerDialogFragment.create(null)
        // Reloads the list before opening the chosen event's detail screen.
        picker.setOnEventSelected { eventId ->
            viewModel.refresh()
            showEventDetailScreen(eventId)
        }
        picker.show(childFragmentManager, EventPickerDialogFragment::class.java.name)
    }

    fun showEventDetailScreen(eventId: Int) {
        // The chat status callback is passed on, so the detail screen can report its own tracking
        // URL.
        val detail = EventDetailFragment.create(
            eventId,
            chatStatusCallback
        )
        // Closing the detail screen reloads this list.
        detail.closeCallback = { viewModel.refresh() }
        // Pushed through the deep navigator rather than the child fragment manager; returning from
        // it runs onReturnFromScreen.
        deepNavigator.addDeepScreen(screen = detail, tag = "eventDetailFragment")
    }
}
