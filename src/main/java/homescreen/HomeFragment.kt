/*
 * Runs the home screen: a list of cards backed by an injected HomeScreenAdapter, a toolbar for the
 * logged or guest user, and many LiveData observers that turn view model events into dialogs,
 * opened URLs, scrolling and snackbars. onCreateView stores the binding, and onViewCreated binds
 * the error view and then registers every observer against viewLifecycleOwner. Each emission of
 * the preloaded cards resets the card controllers, rebuilds the RecyclerView and pushes the card
 * keys, with a header and an optional unread-messages entry, to the adapter. The binding and
 * selectedTab are shared state: the binding is null between onDestroyView and the next
 * onCreateView, and selectedTab is written by the card touch layers and reset by tab and user
 * events. Navigation callbacks funnel into dismiss, which hides the deals dialog, and closePopups,
 * which posts an event to the main view model; image picking runs from imageSourceEvent through
 * the crop activity to onActivityResult.
 */
package homescreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import accessibility.AccessibilityDialog
import app.actions2.HomeScreenAdapter
import app.actions2.HomeScreenCardAdapterConfigV2
import app.homescreen.HomeScreenViewModel as SharedHomeState
import app.reviewcard.ReviewCardViewModel
import app.budget2.BudgetCardViewModel
import checklist2.CheckListCardViewModel
import app.deals.card.DealsCardViewModel
import garvito.RealWeddingCardViewModel
import guestlist.card.ResettableViewModel
import bravarex.GuestAppCardViewModel
import inboxcard.InboxCardViewModel
import lanvovel.VendorTeamViewModel
import app.nornevik.SearchedVendorsCardViewModel
import pelranix.RecommendedVendorsCardViewModel
import app.registry2.RegistryCardViewModel
import tracking3.ReviewAppCardViewModel
import shop.ShopCardViewModel
import stats.card.viewmodel.StatsCardLoader
import weddingwebsitecard.WeddingWebsiteCardViewModel
import app.chat3.ChatManagerInteractor
import app.checklist2.ChecklistCardView
import com.theartofdev.edmodo.cropper.CropImage
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.observeActivityResult
import com.bravatec.android.lib.android.extensions.startActivityForResult
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.interfaces.NativeScreen
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.communitycard.viewmodel.CommunityCardViewModel
import cover.CoverSheet
import app.ui.binding3.HomeScreenBinding
import app.dresses2.DressesCardViewModel
import events.SharedEvents
import app.flags4.FeatureFlags
import app.elnoria.WeddingDetailsDialog
import homescreen2.HomeScreenViewModel
import app.navigation.FragmentHost
import app.home.sheet.ImagePicker
import app.home.sheet.ImagesHost
import imagepicker.ImageSource
import app.pellarex.ui.ShareCountdownDialog
import livedata.Event
import app.main.MainViewModel
import app.home.events.HomeEvent
import app.usermenu.UserProfileSheet
import app.vendorlist2.MyVendorsView
import solnovo.PlannerDeepNavigationController
import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.VendorLayer
import net.wellavik.launcher.presentation.bralaria.ui.BralaRiaActivity
import net.wellavik.planner.multi.home.presentation.views.HomeScreenToolbar
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pages.PagesViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.bradetro.EditProfileFragment
import profilesummary.SummaryDialog
import app.res.ColorIds
import res.DrawableIds
import app.res.StringIds
import session.UserProvider
import homescreen.vendorsearch.VendorSearchState
import app.solrenix.VendorLayerFragment
import app.vendorsearch.ui.showVendorSearch
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory

class HomeFragment : Fragment(),
    NativeScreen,
    DeepScreen,
    screens.ChatListScreen,
    FragmentHost,
    DeepNavigationController.Callback,
    KoinComponent,
    HomeScreenView,
    ImagesHost {

    /**
     * Every use goes through ?., so a callback that arrives after onDestroyView does nothing
     * instead of touching a released view.
     */
    private var binding: HomeScreenBinding? = null

    /**
     * Lazy, and childFragmentManager needs the fragment to be attached, so the first read must
     * come after attach.
     */
    override val hostFragmentManager: FragmentManager by lazy { childFragmentManager }
    /**
     * Most link clicks in this fragment end by setting openUrlEvent on this object; alerts go out
     * through its bottomAlertEvent.
     */
    private val events: SharedEvents by inject()
    val analyticsUtils: AnalyticsUtils by inject()
    val navigationController: PlannerDeepNavigationController by inject()
    /**
     * This is resolved lazily on first access, so it must not be touched before the fragment is
     * attached. Each card view model is a new instance from Koin's factories. Vendors and
     * checklist are passed the same instances that vendorsViewModel and checklistViewModel
     * observe.
     */
    private val homeAdapter: HomeScreenAdapter by inject {
        // The other card view models are fetched with get here and kept only by the adapter
        // config, so the fragment has no field for them.
        parametersOf(
            HomeScreenCardAdapterConfigV2(
                isUserLogged = mainViewModel.userDataChanged,
                homeScreenState = viewModel.state,
                sharedViewModel = sharedViewModel,
                statsCardViewModel = get<StatsCardLoader>(),
                myVendorViewModel = vendorsViewModel,
                shopCardViewModel = get<ShopCardViewModel>(),
                checkListCardViewModel = checklistViewModel,
                guestListCardViewModel = get<ResettableViewModel>(),
                registryCardViewModel = get<RegistryCardViewModel>(),
                dressesCardViewModel = get<DressesCardViewModel>(),
                searchedVendorsCardViewModel = get<SearchedVendorsCardViewModel>(),
                recommendedVendorsCardViewModel = get<RecommendedVendorsCardViewModel>(),
                reviewAppCardViewModel = get<ReviewAppCardViewModel>(),
                dealsCardViewModel = get<DealsCardViewModel>(),
                guestAppCardViewModel = get<GuestAppCardViewModel>(),
                realWeddingCardViewModel = get<RealWeddingCardViewModel>(),
                reviewVendorsCardViewModel = get<ReviewCardViewModel>(),
                weddingWebsiteViewModel = get<WeddingWebsiteCardViewModel>(),
                budgetCardViewModel = get<BudgetCardViewModel>(),
                inboxCardViewModel = get<InboxCardViewModel>(),
                communityCardViewModel = get<CommunityCardViewModel>(),
            ),
        )
    }
    /**
     * Read by showProfileSettings to choose between the two profile settings dialogs.
     */
    override val flagSystemManager: FeatureFlags by inject()
    private val preferencesProvider: PreferencesProvider by inject()
    private val sessionProvider: UserProvider by inject()
    /**
     * Kept as a field as well as handed to the adapter, so observeViewModels can push this view
     * model's events into the visible vendors card.
     */
    private val vendorsViewModel: VendorTeamViewModel by inject()
    private val checklistViewModel: CheckListCardViewModel by inject()
    /**
     * Scoped to this fragment, while sharedViewModel, mainViewModel and pagesViewModel are scoped
     * to the activity and shared with its other screens.
     */
    override val viewModel: HomeScreenViewModel by viewModel()
    override val sharedViewModel: SharedHomeState by activityViewModel()
    private val mainViewModel: MainViewModel by activityViewModel()
    private val pagesViewModel: PagesViewModel by activityViewModel()

    // Position of the last touched card
    private var selectedTab = 0
    /**
     * Only newInstance sets this, and it is not saved in the arguments. A fragment recreated by
     * the system through the default constructor keeps null, and onCreate then leaves the view
     * model's chat listener as it was.
     */
    private var chatManager: ChatManagerInteractor? = null

    /**
     * Passed as the callback when the vendor reviews observer starts BralaRiaActivity, so that
     * activity's result lands in the init block below.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    init {
        // Only result codes 1 and 2 with a non-null "bralaRiaOutputArguments" string open the URL.
        // For example, Activity.RESULT_OK (-1) or RESULT_CANCELED (0) with the same extra is
        // ignored, as is any result without data.
        activityResultLauncher =
            observeActivityResult { result ->
                result.data?.let { data ->
                    data.getStringExtra("bralaRiaOutputArguments")?.let { url ->
                        if (result.resultCode == 1 || result.resultCode == 2) {
                            viewModel.openUrl(url)
                        }
                    }
                }
            }
    }

    private var actionBar: ActionBar? = null
    private var imageSourceDialog: AlertDialog? = null
    /**
     * Read-only view of imageSourceDialog for ImagesHost; setDialog below is the only writer.
     */
    override val dialog: AlertDialog? get() = imageSourceDialog

    override fun setDialog(dialog: AlertDialog?) {
        imageSourceDialog = dialog
    }

    /**
     * Inflates without attaching, since the fragment manager adds the returned root. The binding
     * is stored before the root is returned, so onViewCreated can use it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        HomeScreenBinding.inflate(inflater, container, false)
            .apply { binding = this }.root

    /**
     * Observers are tied to viewLifecycleOwner, so they are dropped in each onDestroyView and
     * registered once more when the view is recreated, with no duplicates.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding?.bindViews()
        observeViewModels()
    }

    /**
     * The binding is cleared before super, so nothing below can reach the old view.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs on every creation; only a fragment that was given a chatManager attaches it.
        chatManager?.let { viewModel.setChatListener(it) }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before dismiss runs, so one pending request gives one dismiss even
        // if onResume is called again.
        if (mainViewModel.hasPendingRefresh) {
            mainViewModel.hasPendingRefresh = false
            dismiss()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only the three crop request codes are handled; any other code falls to else and is
        // ignored.
        when (requestCode) {
            13001,
            13002,
            13003,
            ->
                CropImage.getActivityResult(data).also {
                    // RESULT_OK passes the cropped uri, any other non-cancel code passes null, and
                    // a cancel only stops the loading indicator without calling ImagePicker.
                    if (resultCode == Activity.RESULT_OK) {
                        ImagePicker.onImageResult(viewModel, it.uri, requestCode)
                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        ImagePicker.onImageResult(viewModel, null, requestCode)
                    } else {
                        // postValue queues the change on the main thread rather than setting it at
                        // once.
                        viewModel.state.imagePickerLoading.postValue(false)
                    }
                }
            else -> Unit
        }
    }

    companion object {
        /**
         * The interactor is applied in onCreate, so it has to be set between construction and the
         * fragment being created.
         */
        fun newInstance(chatManager: ChatManagerInteractor) =
            HomeFragment().apply {
                this.chatManager = chatManager
            }
    }

    /**
     * Shared end step of most navigation callbacks, dialog closes and refresh events; here it only
     * hides the deals dialog.
     */
    override fun dismiss() {
        viewModel.hideDealsDialog()
    }

    override fun onChangeTab() {
        super.onChangeTab()
        // The reset is posted before dismiss, so observers of resetEvent see it before the deals
        // dialog is hidden.
        mainViewModel.resetEvent.value = Event(true)
        dismiss()
    }

    override fun onIsGoingToAddDeepScreen() {
        super.onIsGoingToAddDeepScreen()
        // Open popups are closed before another screen is pushed over home.
        closePopups()
    }

    override fun onIsGoingToBeRemovedFromStack() {
        super.onIsGoingToBeRemovedFromStack()
    }

    override fun onReturnFromScreen(
        resetState: Boolean,
        fromOtherScreen: Boolean,
    ) {
        // The reset is posted only when this fragment is the navigation controller's current
        // screen, while dismiss runs either way.
        if (navigationController.currentScreen == this) {
            mainViewModel.resetEvent.value = Event(true)
        }
        dismiss()
    }

    override fun onRootFragmentCalled() {
        super.onRootFragmentCalled()
    }

    override fun onTabIsGoingToHide() {
        // selectedTab is reset before super, so a hidden tab never keeps a stale card position.
        selectedTab = 0
        super.onTabIsGoingToHide()
        closePopups()
    }

    fun getActionBar(): ActionBar? = actionBar

    fun setActionBar(actionBar: ActionBar?) {
        this.actionBar = actionBar
    }

    private fun closePopups() {
        // Popups are closed by whoever observes closePopupsEvent on the main view model, not by
        // this fragment.
        mainViewModel.closePopupsEvent.value = Event(true)
    }

    /**
     * Runs on every preloaded-cards emission, so the layout manager, every adapter listener and
     * the adapter itself are set again each time. Change animations are off because card
     * controllers often trigger notifyItemChanged, which would otherwise cross-fade the card.
     */
    private fun RecyclerView.setupRecyclerView() {
        layoutManager = LinearLayoutManager(activity)
        (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        homeAdapter.apply {
            // Asks for a cover image; the imageSourceEvent observer then shows the image source
            // dialog.
            setOnPrimaryAction { viewModel.state.imageSourceEvent.value = Event(ImageSource.COVER) }
            onAddAction = { CoverSheet().show(childFragmentManager, CoverSheet::class.java.name) }
            onFeedbackAction = { with(mainViewModel) { homeEvents.dispatchAction(HomeEvent.OpenReviewsDialog(sessionProvider.getUser())) } }
            onManageAction = { viewModel.toggleCheck() }
            onVendorClick = { viewModel.openVendor(it) }
            onVendorAction = { viewModel.addVendor(it) }
            onUrlClick = { url -> events.openUrlEvent().value = Event(url) }
            onTextClick = { taskId ->
                // Reading the main view model's checklist screen adds it as a deep screen.
                mainViewModel.favouritesFragment
            }
            // A logged user's category fields are written before addVendorEvent is posted, so the
            // vendor search opened by that event's observer reads the new category. A guest gets
            // the login layer instead.
            onItemSelected = { category ->
                when {
                    sessionProvider.getUser().isLogged -> {
                        viewModel.state.selectedCategoryId.value = category.categoryId
                        viewModel.state.selectedCategoryUrl.value = category.categoryURL
                        viewModel.state.selectedCategoryTitle.value = category.title
                        viewModel.state.selectedCategoryIcon.value = category.categoryIcon
                        viewModel.state.addVendorEvent.value = Event(VendorSearchState.EditSource.FROM_HOME)
                    }
                    else -> viewModel.showLoginLayer()
                }
            }
            // Each bound card root gets an interceptor layer that records its position in
            // selectedTab.
            setOnItemGroupBound { root, position ->
                root.addInterceptorLayer(position)
            }

            // The countdown header's share opens the countdown to share.
            setOnSecondaryAction { viewModel.state.shareCountdownEvent.value = Event(true) }
        }.also {
            // The adapter is assigned only after all listeners are set on it.
            adapter = it
        }
    }

    // Transparent layer on top of a card that records which card was touched last
    private fun ViewGroup.addInterceptorLayer(position: Int) {
        // Reusing a tagged layer keeps a rebound root from gaining a second layer. A new layer is
        // added last, so it is drawn above the card's other children.
        val view =
            findViewWithTag<FrameLayout?>("interceptorLayer")
                ?: FrameLayout(context).apply {
                    tag = "interceptorLayer"
                    this@addInterceptorLayer.addView(this)
                }
        view.setOnTouchListener { _, _ ->
            selectedTab = position
            // Returning false leaves the touch unconsumed, so the card under the layer still
            // receives it.
            false
        }
    }

    /**
     * Inserts "headerPhoto" at 0 and, when requested, "unreadMessages" at 2. For example,
     * ["a","b"] becomes ["headerPhoto","a","unreadMessages","b"]. With no cards in the list,
     * "unreadMessages" goes right after the header. The default is read from
     * state at call time.
     */
    private fun MutableList<String>.addHeaderAndMessages(
        addPendingMessageCard: Boolean = viewModel.state.messageReminderVisible.value == true,
    ): List<String> {
        // The list is changed in place and returned. Callers pass a copy made by toMutableList, so
        // the preloaded list stays as it was.
        add(
            0,
            "headerPhoto",
        )
        (this.takeIf { addPendingMessageCard })?.add(
            minOf(2, size),
            "unreadMessages",
        )
        return this
    }

    /**
     * Only attached children are scanned, so a checklist card that is off screen yields null and
     * its event is handled with no effect.
     */
    private fun RecyclerView.findCardHolder(): ChecklistCardView? {
        (0 until childCount)
            .forEach { position ->
                val holder = (getChildViewHolder(getChildAt(position)))
                if (holder is ChecklistCardView) return holder
            }
        return null
    }

    /**
     * Same scan as findCardHolder for the vendors card, with the same null when it is not on
     * screen.
     */
    private fun RecyclerView.findVendorHolder(): MyVendorsView? {
        (0 until childCount)
            .forEach { position ->
                val holder = (getChildViewHolder(getChildAt(position)))
                if (holder is MyVendorsView) return holder
            }
        return null
    }

    private fun HomeScreenBinding.bindViews() {
        // The error view follows the home view model with this fragment as its lifecycle.
        errorView.bindLifecycle(viewModel, this@HomeFragment)
    }

    private fun observeViewModels() {
        observeHomeViewModel(viewModel)
        observeMainViewModel(mainViewModel)
        // Page-number events are handed to an IdsHandler built on the home view model.
        pagesViewModel.pageNumbers.observe(viewLifecycleOwner) { event -> event.handle(IdsHandler(viewModel)) }
        vendorsViewModel.events.observe(viewLifecycleOwner) { event ->
            event?.handle { binding?.recyclerView?.findVendorHolder()?.bindMyVendors(it) }
        }
        val checklist = checklistViewModel
        checklist.events.observe(viewLifecycleOwner) { event ->
            event?.handle { binding?.recyclerView?.findCardHolder()?.bindChecklist(it) }
        }
        // After an item update the checklist card is loaded again with afterUpdate set.
        checklist.itemUpdate.observe(viewLifecycleOwner) { event ->
            event?.handle { checklist.loadCard(afterUpdate = true) }
        }
    }

    private fun observeHomeViewModel(homeViewModel: HomeScreenViewModel) {
        val state = homeViewModel.state
        // Each screen state action is applied to the binding through applyUiState, and dropped
        // while there is no view.
        state.screenState.observe(viewLifecycleOwner) { event ->
            event.handle { action -> binding?.applyUiState(action) }
        }
        // Order matters: controllers are reset first, then the RecyclerView is rebuilt, then the
        // items are set. For example, keys ["a","b"] with the reminder visible reach the adapter
        // as ["headerPhoto","a","unreadMessages","b"], with pair.second as the config.
        homeViewModel.getPreloadedCards().observe(viewLifecycleOwner) { pair ->
            pair.second?.weddingDetails?.setOnOpen { showConfirmationDialog() }
            val adapter = homeAdapter
            adapter.viewHoldersByKey.keys.forEach { it.reset() }
            binding?.recyclerView?.setupRecyclerView()
            adapter.updateItems(pair.first.toMutableList().addHeaderAndMessages(), pair.second)
        }
        val adapter = homeAdapter
        // The loop covers only the controllers in viewHoldersByKey when observeHomeViewModel runs.
        // Each state change rebinds the card at its holder's current adapter position.
        for (controller in adapter.viewHoldersByKey.keys) {
            controller.state.observe(viewLifecycleOwner) {
                adapter.viewHoldersByKey[controller]?.let { adapter.notifyItemChanged(it.adapterPosition) }
            }
            // A card's content is posted apart from its state and may come after it: its card is rebound when it comes too.
            controller.events.observe(viewLifecycleOwner) {
                adapter.viewHoldersByKey[controller]?.let { adapter.notifyItemChanged(it.adapterPosition) }
            }
        }
        // A null or empty URL is ignored; any other value goes through the shared openUrlEvent.
        state.urlToOpen.observe(viewLifecycleOwner) { url ->
            url?.takeIf { it.isNotEmpty() }?.let {
                events.openUrlEvent().value = Event(it)
            }
        }
        // The cards' links (the adapter's openDeepLink on info, openWebUrl on error) open as the home's other links.
        for (links in listOf(sharedViewModel.info, sharedViewModel.error)) {
            links.observe(viewLifecycleOwner) { event -> event?.handle { events.openUrlEvent().value = Event(it) } }
        }
        // The special offer event is handled by a SpecialOfferDialogAction bound to this fragment.
        state.specialOfferEvent.observe(viewLifecycleOwner) { event ->
            event.handle(SpecialOfferDialogAction(this))
        }
        // The layer is passed under "bralaRiaInputArguments", and the activity's result comes back
        // through activityResultLauncher.
        state.vendorReviewsScreenEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { layer -> activity?.startActivityForResult(BralaRiaActivity::class.java, extras = bundleOf("bralaRiaInputArguments" to layer), callback = activityResultLauncher) }
        }
        // Fired by onItemSelected in setupRecyclerView once the selected category fields are set.
        state.addVendorEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { source -> activity?.let { showVendorSearch(it, this, source) } }
        }
        state.loginLayerEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { viewModel.showLoginLayer() }
        }
        state.signUpRequiredEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { showGuestMenu() }
        }
        // handle is called only when there is an activity, so with no activity the event is left
        // unhandled.
        state.imageSourceEvent.observe(viewLifecycleOwner) { event ->
            activity?.let { activity ->
                event?.handle { imageType -> ImagePicker.showImageSourceDialog(activity, this, imageType) }
            }
        }
        // The pair is a position and a pixel offset from the top, used only with a
        // LinearLayoutManager, which setupRecyclerView always installs.
        state.positionEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { (position, offset) ->
                (binding?.recyclerView?.layoutManager as? LinearLayoutManager)
                    ?.scrollToPositionWithOffset(position, offset)
            }
        }
        // Forwarded only when both title and url are non-empty and the current screen is a
        // FragmentHost, which this fragment is.
        state.alert.observe(viewLifecycleOwner) { alert ->
            if (alert.title.isNotEmpty() && alert.url.isNotEmpty() &&
                navigationController.currentScreen is FragmentHost
            ) {
                events.bottomAlertEvent().value = Event(Triple(alert.title, alert.url, alert.type))
            }
        }
        state.refreshEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { dismiss() }
        }
        // A null subtitle is sent as "", and a missing toolbar style as 0, for example Pair("",
        // 0). The toolbar is redrawn after that.
        state.subtitle.observe(viewLifecycleOwner) { subtitle ->
            mainViewModel.subtitleUpdate.postValue(
                Event(Pair(subtitle ?: "", mainViewModel.toolbarStyle.value ?: 0)),
            )
            binding?.toolbar?.setupToolbar()
        }
        // The crop activity's result returns to onActivityResult with the same request code.
        state.pairEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { (uri, requestCode) ->
                startActivityForResult(CropImage.activity(uri).getIntent(requireContext()), requestCode)
            }
        }
        state.removePhotoEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { homeViewModel.removePhoto() }
        }
        state.shareEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { closePopups() }
        }
        // Mirrors the badge flag into the main view model on every change.
        state.navigationBadgeVisible.observe(viewLifecycleOwner) {
            mainViewModel.navigationBadgeVisible.value = it
        }
        state.openChatEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { openMessages() }
        }
        state.shareCountdownEvent.observe(viewLifecycleOwner) { event ->
            // The countdown layer loads its own content.
            event?.handle {
                ShareCountdownDialog().show(requireActivity().supportFragmentManager, ShareCountdownDialog::class.java.simpleName)
            }
        }
        state.externalUrl.observe(viewLifecycleOwner) {
            // Called for every delivered value, including the last value replayed to a newly
            // created view.
            viewModel.handleExternalUrl(it)
        }
        // Once the home data has loaded, an edit-profile request from the widget is acted on.
        state.hideSplashEvent.observe(viewLifecycleOwner) {
            handleWidgetIntent()
        }
        // If the cards are not loaded yet, nothing happens. The list is rebuilt from the preloaded
        // keys and fully redrawn with notifyDataSetChanged.
        state.messageReminderVisible.observe(viewLifecycleOwner) { hasPending ->
            val cardsAdapter = homeAdapter
            viewModel.getPreloadedCards().value?.first?.toMutableList()
                ?.addHeaderAndMessages(hasPending)
                ?.let { cards ->
                    cardsAdapter.updateItems(cards, viewModel.getPreloadedCards().value?.second)
                    cardsAdapter.notifyDataSetChanged()
                }
        }
        // Same rebuild as above, keyed on non-empty text instead. Whichever of the two observers
        // runs last decides whether "unreadMessages" is in the list, so an empty text removes it
        // even if the visible flag is true.
        state.messageReminderText.observe(viewLifecycleOwner) { message ->
            val cardsAdapter = homeAdapter
            viewModel.getPreloadedCards().value?.first?.toMutableList()
                ?.addHeaderAndMessages(message.isNotEmpty())
                ?.let { cards ->
                    cardsAdapter.updateItems(cards, viewModel.getPreloadedCards().value?.second)
                    cardsAdapter.notifyDataSetChanged()
                }
        }
        // Any change of these five values redraws the whole toolbar. Observer<Any?> lets one
        // lambda serve LiveData of different types.
        listOf(
            state.userName,
            state.partnerName,
            state.venueName,
            state.city,
            state.countdownDays,
        ).forEach { liveData ->
            liveData.observe(viewLifecycleOwner, Observer<Any?> { binding?.toolbar?.setupToolbar() })
        }
        // Only true shows the success snackbar; false does nothing.
        state.savedMessageVisible.observe(viewLifecycleOwner) { visible ->
            if (visible) {
                view?.customSnackbar(
                    getString(StringIds.savedMessage),
                    ColorIds.snackbarText,
                    ColorIds.snackbarSuccessBackground,
                    leftIcon = DrawableIds.snackbarIcon,
                )?.show()
            }
        }
        // The vendor layer event opens showVendorLayerDialog with the delivered layer.
        state.vendorLayerEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { showVendorLayerDialog(it) }
        }
        // New-features layer events are handled by a CreationDialogHandler bound to this fragment.
        state.whatsNewLayerEvent.observe(viewLifecycleOwner) { event ->
            event?.handle(CreationDialogHandler(this))
        }
        // The image options are passed to the view model to show as a typed layer.
        state.imageOptionsEvent.observe(viewLifecycleOwner) { event ->
            event.handle { options -> viewModel.showTypedLayer(options) }
        }
    }

    private fun observeMainViewModel(mainViewModel: MainViewModel) {
        // refreshHome sits outside handle, so it runs on every delivery, including the replay of
        // the last value to a newly created view, while hideCards runs only when the event is
        // handled.
        mainViewModel.removedCardsEvent.observe(viewLifecycleOwner) { event ->
            val viewModel = viewModel
            event.handle { viewModel.hideCards(it) }
            viewModel.refreshHome()
        }
        mainViewModel.scrollToTopEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { binding?.recyclerView?.scrollToPosition(0) }
        }
        // The URL is opened before its tracking script runs in the web view.
        mainViewModel.openTrackedUrlEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { (url, javascript) ->
                events.openUrlEvent().value = Event(url)
                analyticsUtils.trackInWebView(javascript)
            }
        }
        // Writing false back consumes the flag; the observer then sees false and does nothing.
        mainViewModel.resetSelectedCard.observe(viewLifecycleOwner) { reset ->
            if (reset) {
                selectedTab = 0
                mainViewModel.resetSelectedCard.value = false
            }
        }
        mainViewModel.fullScreenMode.observe(viewLifecycleOwner) {
            viewModel.state.fullScreenMode.value = it
        }
        // Like externalUrl, the last deep link is replayed to a new view and opened again.
        mainViewModel.deepLink.observe(viewLifecycleOwner) {
            viewModel.openUrl(it)
        }
        // Any user data change resets the touched card and redraws the toolbar for the logged or
        // guest state.
        mainViewModel.userDataChanged.observe(viewLifecycleOwner) {
            selectedTab = 0
            binding?.toolbar?.setupToolbar()
        }
        // bindObservers is only called while the fragment has an activity.
        activity?.let { bindObservers(it, this, this) }
    }

    /**
     * All values are read at call time, so the sheet shows the state as it is when it opens.
     * menuEvent is read through getContent rather than handle.
     */
    fun showMenuDialog() {
        UserProfileSheet
            .create(
                viewModel.state.userName.value,
                viewModel.state.ownerColor.value,
                viewModel.state.userAvatarUrl.value,
                viewModel.state.menuEvent.value?.getContent(),
                { events.openUrlEvent().value = Event(it) },
                {
                    dismiss()
                    view?.customSnackbar(
                        getString(StringIds.stringOk),
                        ColorIds.snackbarText,
                        ColorIds.snackbarBackground,
                    )?.show()
                },
                {
                    view?.customSnackbar(
                        getString(StringIds.messageFormat, getString(StringIds.messageArgument)),
                        ColorIds.snackbarText,
                        ColorIds.snackbarBackground,
                    )?.show()
                },
                hscVm = viewModel,
            ).show(childFragmentManager, UserProfileSheet::class.java.name)
    }

    private fun showProfileSettings() {
        // profileSettingsShown is set to true before a dialog opens, and this fragment never sets
        // it back, so later calls do nothing.
        if (!viewModel.state.profileSettingsShown) {
            analyticsUtils.trackInWebView(
                "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+dt-profile_settings+native', 0, 1);",
            )
            analyticsUtils.trackInWebView(
                "ga_trackEventAll('HomeTools', 'a-show', 'd-mobile_app+s-home_tools+o-profile_settings+native', 0, 1);",
            )
            viewModel.state.profileSettingsShown = true
            // The feature flag chooses between the accessibility dialog, which dismisses home when
            // closed, and the edit profile fragment.
            when (flagSystemManager.isNewProfileSettingsEnabled()) {
                true ->
                    AccessibilityDialog
                        .newInstance(
                            state = viewModel.state,
                            creationType = flagSystemManager.profileSettingsConfig(),
                            onDismiss = { dismiss() },
                        ).show(childFragmentManager, AccessibilityDialog::class.java.name)
                false -> EditProfileFragment.create(viewModel, false).show(
                    childFragmentManager,
                    EditProfileFragment::class.java.name,
                )
            }
        }
    }

    private fun openMessages() {
        // Opens the messages URL through the view model together with its tracking script.
        viewModel.trackAndOpenUrl(
            viewModel.state.messagesUrl.value,
            "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+dt-messages+native', 0, 1);",
        )
    }

    private fun showGuestMenu() {
        // The guest menu itself is opened by an observer of guestMenuEvent on the main view model.
        mainViewModel.guestMenuEvent.value = Event(true)
    }

    private fun showNotifications() {
        mainViewModel.notificationsEvent.value = Event(true)
    }

    /**
     * Removing the extra means a later hideSplashEvent does not act on the same widget request
     * again. The request ends by asking for a cover image.
     */
    private fun handleWidgetIntent() {
        if (activity?.intent?.extras?.getBoolean("INTENT_EXTRA_OPEN_EDIT_PROFILE_FROM_WIDGET", false) == true) {
            analyticsUtils.trackInWebView(
                "ga_trackEventAll('Widget', 'a-click', 'd-mobile_app+s-widget_countdown_medium+i-edit+native', 0, 1);",
            )
            activity?.intent?.removeExtra("INTENT_EXTRA_OPEN_EDIT_PROFILE_FROM_WIDGET")
            viewModel.state.imageSourceEvent.value = Event(ImageSource.COVER)
        }
    }

    /**
     * Accepting loads the widgets; closing without accepting only dismisses.
     */
    private fun showConfirmationDialog() {
        WeddingDetailsDialog
            .create(
                onClose = { accepted ->
                    if (accepted) {
                        viewModel.loadWidgets()
                    } else {
                        dismiss()
                    }
                },
            ).show(childFragmentManager, WeddingDetailsDialog::class.java.name)
    }

    /**
     * Logged users get the full header; guests get only the menu and notifications actions.
     */
    private fun HomeScreenToolbar.setupToolbar() {
        if (sessionProvider.getUser().isLogged) {
            val onSummary: () -> Unit = { showProfileSummary() }
            val onProfileSettings: () -> Unit = { showProfileSettings() }
            val weddingDate = viewModel.state.weddingDate.value
            // The profile settings action is passed only while the wedding date is null or empty.
            // countdownDays is parsed from text, so "12" gives 12 and "" or a non-number gives 0.
            showLoggedUser(
                viewModel.state.userAvatarUrl.value,
                viewModel.state.userName.value,
                viewModel.state.partnerName.value,
                viewModel.state.weddingDate.value,
                viewModel.state.venueName.value ?: "",
                viewModel.state.subtitle.value,
                viewModel.state.badgeCount.value,
                viewModel.state.countdownDays.value?.toIntOrNull() ?: 0,
                onSummary,
                if (!weddingDate.isNullOrEmpty()) null else onProfileSettings,
                {
                    viewModel.state.profileUrl.value?.let {
                        events.openUrlEvent().value = Event(it)
                    }
                },
                { openMessages() },
                { showMenuDialog() },
            )
        } else {
            showGuest({ showGuestMenu() }, { showNotifications() })
        }
    }

    private fun showProfileSummary() {
        val state = viewModel.state
        // A non-empty public URL wins over profileUrl. For example, "" falls back to profileUrl,
        // while a null public URL and a null profileUrl pass null.
        val publicProfileUrl = state.publicProfileUrl.value?.takeIf { it.isNotEmpty() }
        val dialog =
            SummaryDialog.newInstance(
                state.userRole.value,
                state.userName.value,
                state.badgeCount.value,
                state.partnerRole.value,
                state.partnerName.value,
                state.guests.value,
                state.city.value,
                state.weddingStyle.value,
                publicProfileUrl ?: state.profileUrl.value,
                state.shareText.value,
                state.isProfilePublic.value,
                { showProfileSettings() },
                { viewModel.showBehaviorLayer(VendorSearchState.EditSource.FROM_SUMMARY_PROFILE) },
                {
                    state.profileUrl.value?.let { events.openUrlEvent().value = Event(it) }
                },
                { showProfileSettings() },
            )
        // The dialog is shown on the activity's fragment manager, not this fragment's child
        // manager, and only while an activity exists.
        activity?.let {
            dialog.show(it.supportFragmentManager, SummaryDialog::class.java.simpleName)
        }
    }

    /**
     * Each click tracks its own script when the layer's options carry one. A found vendor's
     * missing category fields become 0 or "" before the category search opens.
     */
    private fun showVendorLayerDialog(layer: VendorLayer) {
        VendorLayerFragment.Factory
            .newInstance(
                vendorLayer = layer,
                onClickSearch = { url ->
                    events.openUrlEvent().value = Event(url)
                    layer.options?.search?.trackingParams?.click?.getJavascript()?.let {
                        analyticsUtils.trackInWebView(it)
                    }
                },
                // An already hired vendor is looked up in the vendor search of its category.
                onClickFound = { vendor ->
                    layer.options?.found?.trackingParams?.click?.getJavascript()?.let {
                        analyticsUtils.trackInWebView(it)
                    }
                    VendorSearchCategory(
                        vendor.categoryId ?: 0,
                        vendor.categoryDescription ?: "",
                        vendor.categoryIcon ?: "",
                        vendor.categoryUrlTools ?: "",
                    ).showVendorSearch(childFragmentManager)
                },
                onClickAfter = {
                    layer.link?.trackingParams?.click?.getJavascript()?.let {
                        analyticsUtils.trackInWebView(it)
                    }
                },
            ).show(childFragmentManager, VendorLayerFragment::class.java.name)
    }
}
