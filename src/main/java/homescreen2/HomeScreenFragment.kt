/*
 * Runs the home tab screen: a bottom sheet of cards, a header with a countdown, a user menu that
 * slides in from the right, and a confetti view, all driven by events from its view models.
 * onCreate attaches the optional chat manager, builds the bottom sheet controller and subscribes
 * to the cards adapter's view model. onViewCreated then binds views, parks the user menu
 * off-screen, wires click and swipe handlers and registers observers on the view lifecycle, most
 * of which unwrap Event objects through handle. State shared with other screens lives in the
 * activity-scoped view models, and image, crop and reviews-screen results come back through
 * onActivityResult and a registered launcher. Tab changes, returns from deeper screens, dialog
 * closes and a pending-refresh flag on the main view model all end in refreshHome.
 */
package homescreen2

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.HomeScreenActions
import app.home.cards.HomeCardAdapter
import app.chat3.ChatManagerInteractor as ChatManager
import com.makeramen.roundedimageview.RoundedImageView
import com.theartofdev.edmodo.cropper.CropImage
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.observeActivityResult
import com.bravatec.android.lib.android.extensions.startActivityForResult
import androidx.core.os.bundleOf
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import consent.onetrust.ConsentManager
import app.bradetro.EditProfileFragment
import app.flags4.FeatureFlags
import groups.TitledGroup as ExpandableGroup
import listeners.GroupStateListener
import app.elnoria.WeddingDetailsDialog
import app.homescreen.BaseFilterFragment
import app.homescreen.CardState
import app.homescreen.HomeScreenViewModel as SharedHomeState
import app.main.MainViewModel
import app.whatsnew.WhatsNewDialog
import homescreen.HomeScreenView
import homescreen.vendorsearch.VendorSearchState
import app.home.sheet.AccessibilitySupport
import app.home.sheet.ImagePicker
import app.home.sheet.HomeBottomSheetController
import app.gesture.BindingVariables
import net.wellavik.launcher.R
import app.gesture.SwipeDismissTouchListener
import app.util.input.KeyboardHelper
import livedata.Event
import app.navigation.FragmentHost
import solnovo.PlannerDeepNavigationController
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuGroup
import net.wellavik.launcher.presentation.homescreen.widget.Countdown
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView
import net.wellavik.planner.ui.views.loading.CorporateLoadingView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.xml.KonfettiView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import session.UserProvider
import events.SharedEvents
import flag.ToggleState
import homescreen.menu.MenuItemActions
import app.search.vendor.SearchedVendorCategoryEntity
import net.wellavik.launcher.presentation.bralaria.ui.BralaRiaActivity
import java.util.Queue
import java.util.concurrent.TimeUnit

/**
 * Serves as FragmentHost for child screens through its child fragment manager, and fills
 * BaseFilterFragment's abstract view models with the fragment-scoped and activity-scoped instances
 * declared below.
 */
class HomeScreenFragment : BaseFilterFragment<HomeScreenViewModel>(), KoinComponent,
    AccessibilitySupport, FragmentHost, HomeScreenView {
    override fun getLayoutId() = R.layout.fragment_home_screen

    /**
     * Resolved on first read of hostFragmentManager; childFragmentManager throws if the fragment
     * isn't attached yet, so the host must not be used before attachment.
     */
    private val childFragmentManagerLazy by lazy { childFragmentManager }

    /**
     * Assigned only by create, so an instance the framework rebuilds through the no-argument
     * constructor keeps this null.
     */
    private var chatManager: ChatManager? = null

    /**
     * Exists from onCreate to onDestroy and outlives each view; callers always go through ?. so
     * calls after onDestroy do nothing.
     */
    var bottomSheetController: HomeBottomSheetController? = null
        private set

    private lateinit var toolbar: Toolbar

    private lateinit var toolbarTitle: TextView

    private lateinit var toolbarSubtitle: TextView

    private lateinit var message: ImageView

    private lateinit var bottomSheetHomeCards: FrameLayout

    private lateinit var root: FrameLayout

    private lateinit var countdown: Countdown

    private lateinit var backgroundImage: ImageView

    private lateinit var arrow: ImageView

    private lateinit var bottomSheetNestedScroll: NestedScrollView

    private lateinit var rvCards: RecyclerView

    private lateinit var rvItems: RecyclerView

    private lateinit var headerContainer: ConstraintLayout

    private lateinit var semicircle: ImageView

    private lateinit var semicircleArrow: ImageView

    private lateinit var showBottomSheet: ImageView

    private lateinit var swipeUpDetector: View

    private lateinit var konfettiView: KonfettiView

    private lateinit var error: ConnectionErrorView

    private lateinit var content: CoordinatorLayout

    private lateinit var loading: CorporateLoadingView

    private lateinit var clUserMenu: ConstraintLayout

    private lateinit var ivAvatar: RoundedImageView

    var actionBar: ActionBar? = null

    /**
     * Child screens are added through the child fragment manager, which ties their lifecycle to
     * this fragment.
     */
    override val hostFragmentManager: FragmentManager get() =
        childFragmentManagerLazy

    /**
     * Closing via the host contract only asks the view model to hide the deals dialog.
     */
    override fun dismiss() = viewModel.hideDealsDialog()

    // region - flow
    private val activityResultLauncher: ActivityResultLauncher<Intent> = observeActivityResult { result ->
        result.data?.getStringExtra("bralaRiaOutputArguments")?.let { url ->
            if (result.resultCode == 1 || result.resultCode == 2) {
                // Reached only when the reviews screen returns the bralaRiaOutputArguments extra
                // and result code 1 or 2; any other code, or a missing extra, is ignored.
                viewModel.openUrl(url)
            }
        }
    }

    /**
     * Only request codes 13001, 13002 and 13003 are handled, and the code is passed on unchanged
     * so ImagePicker can tell which request answered; any other code does nothing, and super is
     * not called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            13001, 13002, 13003 -> handleForYouPickerResult(requestCode, resultCode, data)
        }
    }

    private fun handleForYouPickerResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The crop result is read for every outcome, but its uri is used only on RESULT_OK.
        val result = CropImage.getActivityResult(data)
        // RESULT_OK forwards the cropped uri; RESULT_CANCELED only turns off the picker loading
        // flag; any other code reports a null uri to ImagePicker.
        when (resultCode) {
            Activity.RESULT_OK -> ImagePicker.onImageResult(viewModel, result.uri, requestCode)
            Activity.RESULT_CANCELED -> viewModel.state.imagePickerLoading.postValue(false)
            else -> ImagePicker.onImageResult(viewModel, null, requestCode)
        }
    }
    // endregion

    // region - lazy
    val analyticsUtils: AnalyticsUtils by inject()
    val screenNavigator: PlannerDeepNavigationController by inject()
    /**
     * Scoped to this fragment, so it is recreated together with the fragment.
     */
    override val viewModel: HomeScreenViewModel by viewModel()
    /**
     * Scoped to the activity, so every fragment of the same activity reads and writes this one
     * instance.
     */
    private val homeViewModel: SharedHomeState by activityViewModel()
    override val sharedViewModel: SharedHomeState get() = homeViewModel
    private val mainViewModel: MainViewModel by activityViewModel()
    /**
     * The named binding gets this fragment as LifecycleOwner plus the activity-scoped state;
     * because it is lazy, its first read happens when cardsAdapter is built in onCreate.
     */
    private val contentAdapter: HomeScreenActions by inject(named("hscFactoryV1")) {
        parametersOf(this as LifecycleOwner, homeViewModel)
    }
    /**
     * Wraps contentAdapter, so reading it in onCreate also builds contentAdapter.
     */
    private val cardsAdapter: HomeCardAdapter by inject { parametersOf(contentAdapter) }
    private val sharedEvents: SharedEvents by inject()
    private val sessionManager: UserProvider by inject()
    /**
     * Enabled or disabled by toggleEvent.
     */
    private val screenManager: ToggleState by inject()
    private val preferencesProvider: PreferencesProvider by inject()
    private val keyboardHelper: KeyboardHelper by inject()
    override val flagSystemManager: FeatureFlags by inject()
    /**
     * Shows the consent banner whenever cmpEvent fires.
     */
    private val dialogLauncher: ConsentManager by inject()
    // endregion

    // region - setup
    companion object HomeScreenFactory {
        // The only path that supplies a chat manager; a plain constructor call leaves it null.
        fun create(chatManager: ChatManager) = HomeScreenFragment().apply {
            this.chatManager = chatManager
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists; only a fragment built through create attaches its
        // chatManager, so a recreated one leaves the view model's chat listener as it was.
        chatManager?.let { viewModel.setChatListener(it) }
        // Built before any view exists and bound to views later in setupViews.
        bottomSheetController = HomeBottomSheetController(homeViewModel, viewModel, keyboardHelper)
        // Uses the fragment, not viewLifecycleOwner, as owner, so these three subscriptions last
        // from onCreate to onDestroy and are not doubled when the view is rebuilt.
        observeCardsAdapter(cardsAdapter, this)
        cardsAdapter.setSelectedIndex(3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run first, since every later step and any observer that fires at once reads the
        // lateinit views.
        bindViews(view)
        // Parks the menu at the right edge before its first draw so openToolsMenu can slide it in.
        setupUserMenuPosition()
        applyTransparentToolbar()
        setupViews()
        observeViewModel()
        // The cards list is set up after the observers are registered, so an already-held
        // preloaded cards value reaches the adapter before the adapter is attached.
        setupCardsList(rvCards, cardsAdapter)
        error.bindLifecycle(viewModel, this)
    }

    /**
     * Binding variable ids map to the view models the layout binds: cards data from this
     * fragment's model, profile data from the activity-scoped one.
     */
    override fun getViewModelsByViewId(): Map<Int, ViewModel> =
        mapOf(BindingVariables.cardsModel to viewModel, BindingVariables.profileModel to homeViewModel)
    // endregion

    // region - override
    override fun onDestroy() {
        // Released before the reference is dropped; any later ?. call then becomes a no-op.
        bottomSheetController?.release()
        bottomSheetController = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // One-shot flag: it is cleared before refreshing, so the next resume refreshes again only
        // if something sets it again.
        if (mainViewModel.hasPendingRefresh) {
            mainViewModel.hasPendingRefresh = false
            refreshHome()
        }
    }

    override fun onChangeTab() {
        super.onChangeTab()
        // Coming back to this tab posts a reset event on the main view model, then reloads.
        mainViewModel.resetEvent.value = Event(true)
        refreshHome()
    }

    override fun onTabIsGoingToHide() {
        super.onTabIsGoingToHide()
        // showLoadingOverlay only posts closePopupsEvent with true; it changes no view here.
        showLoadingOverlay()
    }

    override fun onIsGoingToAddDeepScreen() {
        super.onIsGoingToAddDeepScreen()
        showLoadingOverlay()
    }

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        // The reset event is posted only when the navigator reports this fragment as current; the
        // refresh below runs in every case.
        if (screenNavigator.currentScreen == this) {
            mainViewModel.resetEvent.value = Event(true)
        }
        refreshHome()
    }

    private fun showLoadingOverlay() {
        mainViewModel.closePopupsEvent.value = Event(true)
    }

    private fun hideLoadingOverlay() {
        mainViewModel.closePopupsEvent.value = Event(false)
    }

    fun refreshHome() {
        // A null controller counts as a closed sheet, because null == true is false.
        viewModel.refreshHome(bottomSheetController?.isOpen == true)
    }

    // endregion

    // region - methods

    fun setupViews() {
        // Passes every view the controller moves or reads, so bindViews must have run first.
        bottomSheetController?.bind(
            requireContext(),
            bottomSheetHomeCards,
            root,
            countdown,
            backgroundImage,
            toolbar,
            toolbarTitle,
            toolbarSubtitle,
            message,
            arrow,
            bottomSheetNestedScroll,
            rvCards
        )
        // Method references are used; none of the handlers reads its View argument.
        countdown.setOnClickListener(::onCountdownClick)
        headerContainer.setOnClickListener(::onHeaderClick)
        semicircle.setOnClickListener(::onSemicircleClick)
        semicircleArrow.setOnClickListener(::onSemicircleArrowClick)

        // The handle and the detector area both open the sheet on an upward swipe; which gestures
        // count as a swipe up is left to SwipeDismissTouchListener.
        showBottomSheet.setOnTouchListener(object : SwipeDismissTouchListener(requireContext()) {
            override fun onSwipeUp() {
                bottomSheetController?.open()
            }
        })
        swipeUpDetector.setOnTouchListener(object : SwipeDismissTouchListener(requireContext()) {
            override fun onSwipeUp() {
                bottomSheetController?.open()
            }
        })
    }

    private fun observeHomeViewModel() {
        // A toast event carries a string resource and a Toast length, taken apart by
        // destructuring.
        viewModel.state.toastEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { (messageRes, length) ->
                Toast.makeText(requireContext(), messageRes, length).show()
            }
        }
        // Launch events from the activity-scoped state are given to a PairSelectionHandler tied to
        // this fragment.
        homeViewModel.launch.observe(viewLifecycleOwner) { event ->
            event?.handle(PairSelectionHandler(this))
        }
    }

    private fun onUserMenuItemClick(userMenuAdapter: MenuItemActions, fragment: HomeScreenFragment, position: Int): Boolean {
        // The adapter position is mapped to its group index first, because the clicked row may
        // belong to any group in the list.
        val group: MenuGroup = with(userMenuAdapter) { groups[findGroupIndex(position)] as MenuGroup }

        when {
            // Only leaf groups act: a non-empty tracking script is sent, the menu is hidden, then
            // the group url, if any, is opened; groups with a submenu fall to the empty branch.
            group.submenu.isNullOrEmpty() -> {
                group.trackingParams?.javascript?.let {
                    if (it.isNotEmpty()) {
                        fragment.analyticsUtils.trackInWebView(it)
                    }
                }
                fragment.hideUserMenu()
                group.url?.let {
                    fragment.viewModel.openUrl(it)
                }
            }
            else -> {}
        }
        // Returns true for every position, leaf or not.
        return true
    }

    fun onCountdownClick(view: View) {
        // Logged out shows the login layer; logged in with the sheet open opens edit profile;
        // logged in with the sheet closed opens the sheet.
        if (sessionManager.getUser().isLogged) {
            if (bottomSheetController?.isOpen == true) {
                openEditProfile()
            } else {
                bottomSheetController?.open()
            }
        } else viewModel.showLoginLayer()
    }

    fun onHeaderClick(view: View) {
        // Unlike the countdown, a header tap never opens edit profile; a logged-in user only gets
        // the sheet opened.
        if (sessionManager.getUser().isLogged) {
            bottomSheetController?.open()
        } else viewModel.showLoginLayer()
    }

    fun onSemicircleClick(view: View) {
        bottomSheetController?.open()
    }

    fun onSemicircleArrowClick(view: View) {
        bottomSheetController?.open()
    }

    fun setupUserMenuList(): RecyclerView = rvItems.apply {
        // Runs on every menuEvent and builds a new adapter from the current menuGroups each time.
        layoutManager = LinearLayoutManager(context)
        val userMenuAdapter = MenuItemActions(viewModel.state.menuGroups, viewModel)
        adapter = userMenuAdapter
        // The decoration stays on the same RecyclerView across rebuilds, so it is added only once;
        // without this check dividers would stack on each menuEvent.
        if (itemDecorationCount == 0) {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        setupUserMenu(userMenuAdapter)
    }

    fun setupUserMenu(userMenuAdapter: MenuItemActions) {
        // Row taps go through onUserMenuItemClick before the adapter toggles a group.
        userMenuAdapter.setPreToggleListener { pos -> onUserMenuItemClick(userMenuAdapter, this@HomeScreenFragment, pos) }
        userMenuAdapter.setGroupListener(object : GroupStateListener {
            override fun onGroupExpanded(group: ExpandableGroup<*>?) {
                (group as? MenuGroup)?.run {
                    // Keeps the group's own expanded flag in step with the list, then announces
                    // the new state for accessibility.
                    isExpanded = true
                    // Tracking is sent only on expand, and only for a non-empty script.
                    trackingParams?.javascript?.let {
                        if (it.isNotEmpty()) {
                            analyticsUtils.trackInWebView(it)
                        }
                    }
                    rvItems.announceMessage(titleMenu, getString(R.string.expanded))
                }
            }

            override fun onGroupCollapsed(group: ExpandableGroup<*>?) {
                (group as? MenuGroup)?.run {
                    isExpanded = false
                    rvItems.announceMessage(titleMenu, getString(R.string.collapsed))
                }
            }
        })
    }

    private fun setupCardsList(recycler: RecyclerView, cardsAdapter: HomeCardAdapter) = recycler.run {
        // The decoration check keeps a second call on the same recycler from adding a second
        // divider set.
        layoutManager = LinearLayoutManager(activity)
        if (itemDecorationCount == 0) {
            addItemDecoration(createItemDecoration())
        }
        adapter = cardsAdapter
        // Turns off the RecyclerView's own nested scrolling inside the sheet's NestedScrollView.
        ViewCompat.setNestedScrollingEnabled(this, false)
    }

    fun applyTransparentToolbar() {
        // The toolbar background and both titles become transparent while the message icon is
        // tinted white; transparentToolbarEvent reapplies the same look.
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        toolbarTitle.setTextColor(Color.TRANSPARENT)
        toolbarSubtitle.setTextColor(Color.TRANSPARENT)
        message.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
    }

    fun bindViews(view: View) {
        // Assigns every lateinit view field; reading any of them before this throws
        // UninitializedPropertyAccessException.
        toolbar = view.findViewById(R.id.toolbar)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        toolbarSubtitle = view.findViewById(R.id.toolbar_subtitle)
        message = view.findViewById(R.id.message)
        bottomSheetHomeCards = view.findViewById(R.id.bottom_sheet_home_cards)
        root = view.findViewById(R.id.root)
        countdown = view.findViewById(R.id.countdown)
        backgroundImage = view.findViewById(R.id.background_image)
        arrow = view.findViewById(R.id.arrow)
        bottomSheetNestedScroll = view.findViewById(R.id.bottom_sheet_nested_scroll)
        rvCards = view.findViewById(R.id.messagesList)
        rvItems = view.findViewById(R.id.recyclerView)
        headerContainer = view.findViewById(R.id.header_container)
        semicircle = view.findViewById(R.id.semicircle)
        semicircleArrow = view.findViewById(R.id.semicircle_arrow)
        showBottomSheet = view.findViewById(R.id.show_bottom_sheet)
        swipeUpDetector = view.findViewById(R.id.swipe_up_detector)
        konfettiView = view.findViewById(R.id.konfettiView)
        error = view.findViewById(R.id.error)
        content = view.findViewById(R.id.content)
        loading = view.findViewById(R.id.loadingView)
        clUserMenu = view.findViewById(R.id.cl_user_menu)
        ivAvatar = view.findViewById(R.id.iv_avatar)
    }

    fun setupUserMenuPosition() = clUserMenu.let {
        // x is set to the screen width in pixels, so the menu begins just past the right edge;
        // openToolsMenu later animates translationX back to 0.
        it.x = requireContext().resources.displayMetrics.widthPixels.toFloat()
    }

    // No divider above a leading tools or guest layer card
    private fun createItemDecoration() = object : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
        // The divider is dropped only above position 0 and only when the first preloaded id is one
        // of the two named cards; a null or empty list, or a child with no adapter position (-1),
        // gets the normal divider offset.
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            val itemList = viewModel.getPreloadedCards().value?.first

            // Example: ids ["elnoRiaCard", "x"] give position 0 an empty rect and position 1 the
            // normal offset.
            if (itemPosition == 0 && !itemList.isNullOrEmpty() && (itemList[itemPosition] == "quaneLix" || itemList[itemPosition] == "elnoRiaCard")) {
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }.apply {
        // The drawable is set only when a context is attached; !! throws if the resource can't be
        // loaded.
        context?.let {
            setDrawable(it.drawable(R.drawable.divider_home_cards)!!)
        }
    }

    // endregion

    // region - observers

    fun renderState(currentState: CardState) = when (currentState) {
        is CardState.Loading, CardState.Idle -> {
            // Loading and Idle show the spinner, hide content and error, and post gtwEvent true on
            // the shared state.
            loading.visibility = View.VISIBLE
            error.hide()
            content.visibility = View.GONE
            homeViewModel.gtwEvent.postValue(Event(true))
        }
        is CardState.Loaded, CardState.Empty -> {
            // Loaded and Empty are treated the same: the content is shown even when there are no
            // cards.
            content.visibility = View.VISIBLE
            error.hide()
            loading.visibility = View.GONE
        }
        is CardState.Error -> {
            // A null noInternet counts as not retryable; the formatter gets the inverse, e.g.
            // noInternet true gives retryable true and passes false to the formatter.
            val retryable = currentState.noInternet ?: false
            val message = ErrorTrackingFormatter().formatNativeErrorMessage(
                !retryable,
                "HomeScreenFragment",
                currentState.errorMessage
            )
            error.showError(retryable, message)
            content.visibility = View.GONE
            loading.visibility = View.GONE
        }
        else -> Unit
    }

    private fun observeViewModel() {
        // A null or empty url is skipped; others are sent on as the shared openUrlEvent.
        viewModel.state.urlToOpen.observe(viewLifecycleOwner) { url ->
            if (!TextUtils.isEmpty(url)) {
                sharedEvents.openUrlEvent().value = Event(url!!)
            }
        }
        // Every screen state goes through renderState, which switches between loading, content and
        // error.
        viewModel.state.screenState.observe(viewLifecycleOwner) { event ->
            event.handle { renderState(it) }
        }
        viewModel.state.specialOfferEvent.observe(viewLifecycleOwner) { event ->
            event.handle(SpecialOfferClickHandler(this))
        }
        viewModel.state.confettiEvent.observe(viewLifecycleOwner) { event ->
            event.handle { colors ->
                konfettiView.start(
                    Party(colors = colors, emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(100))
                )
            }
        }
        // true posts closePopupsEvent true and false posts false on the main view model.
        viewModel.state.loadingOverlayEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { if (it) showLoadingOverlay() else hideLoadingOverlay() }
        }
        viewModel.state.transparentToolbarEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { applyTransparentToolbar() }
        }
        // This observer is tied to the view lifecycle and rebuilds the user menu list against the
        // current rvItems on every queue change.
        viewModel.state.menuEvent.observe(viewLifecycleOwner, Observer {
            // Each menu event rebuilds the menu adapter against the current rvItems.
            setupUserMenuList()
        })
        // Tied to the view lifecycle, so the custom dialog is only requested while this
        // fragment's view exists.
        viewModel.state.weddingDetailsEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { showCustomDialog() }
        }
        viewModel.state.openLayerEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { openToolsMenu() }
        }
        viewModel.state.addVendorEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { showVendorSearch(it) }
        }
        viewModel.state.loginChangedEvent.observe(viewLifecycleOwner) { event ->
            event?.handle {
                // Only a logout leads to the login layer; a login does nothing here.
                if (!sessionManager.getUser().isLogged) viewModel.showLoginLayer()
            }
        }
        viewModel.state.toggleEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { if (it) screenManager.enable() else screenManager.disable() }
        }
        viewModel.state.sizeEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { (start, count) -> cardsAdapter.notifyItemRangeChanged(start, count) }
        }
        viewModel.state.alert.observe(viewLifecycleOwner) { alert ->
            if (alert.title.isNotEmpty() && alert.url.isNotEmpty() &&
                screenNavigator.currentScreen is HomeScreenFragment &&
                viewModel.state.modalVisible.value != true
            ) {
                sharedEvents.bottomAlertEvent().value = Event(Triple(alert.title, alert.url, alert.type))
            }
        }
        viewModel.state.closeLayerEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { hideUserMenu() }
        }
        viewModel.state.openEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { bottomSheetController?.open() }
        }
        viewModel.state.resetBottomSheet.observe(viewLifecycleOwner) {
            // Cleared before collapsing, so a new observer after the view is rebuilt sees false
            // and doesn't collapse again; setting false here calls this observer once more, which
            // then does nothing. !! throws on a null value.
            if (it!!) {
                viewModel.state.resetBottomSheet.value = false
                bottomSheetController?.collapse(false)
            }
        }
        viewModel.state.closeEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { bottomSheetController?.collapse(true) }
        }
        viewModel.state.editProfileEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { openEditProfile() }
        }
        viewModel.state.openUrlEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { viewModel.openUrl(it) }
        }
        viewModel.state.pairEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { (uri: Uri, requestCode) ->
                ImagePicker.onImageResult(viewModel, uri, requestCode)
            }
        }
        mainViewModel.deepLink.observe(viewLifecycleOwner) {
            // Every deep link is opened as a url; a null value throws on !!.
            viewModel.openUrl(it!!)
        }
        viewModel.getPreloadedCards().observe(viewLifecycleOwner) { pair ->
            pair.second?.weddingDetails?.setOnOpen { refreshHome() }
            cardsAdapter.updateItems(pair.first, pair.second)
            // A full rebind follows every update, since the adapter is given whole new lists.
            cardsAdapter.notifyDataSetChanged()
        }
        viewModel.state.cardsChangedEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { cardsAdapter.notifyDataSetChanged() }
        }
        sharedEvents.refresh().observe(viewLifecycleOwner) { event ->
            event?.handle { refreshHome() }
        }
        observeHomeViewModel()
        viewModel.state.stopConfettiEvent.observe(viewLifecycleOwner) { event ->
            event?.handle { konfettiView.stopGracefully() }
        }
        viewModel.state.whatsNewLayerEvent.observe(viewLifecycleOwner) { event ->
            event?.handle(CreationResultHandler(this))
        }
        viewModel.state.hideSplashEvent.observe(viewLifecycleOwner) {
            // On each hideSplashEvent the activity intent is checked for the widget's edit-profile
            // request.
            handleWidgetEditProfileIntent()
        }
        viewModel.state.cmpEvent.observe(viewLifecycleOwner) {
            dialogLauncher.showBanner(requireActivity())
        }
        viewModel.state.vendorReviewsScreenEvent.observe(viewLifecycleOwner) { event ->
            event.handle { layer -> activity?.startActivityForResult(BralaRiaActivity::class.java, extras = bundleOf("bralaRiaInputArguments" to layer), callback = activityResultLauncher) }
        }
    }
    // endregion

    // region - dialog
    fun openEditProfile(showPhotoSourceDialog: Boolean = false) = viewModel.run {
        // profileSettingsShown stops a second sheet from opening while one is already flagged as
        // shown; it is set, and the modal marked visible, before the fragment is shown.
        if (!state.profileSettingsShown) {
            analyticsUtils.trackInWebView("ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+dt-profile_settings+native', 0, 1);")
            analyticsUtils.trackInWebView("ga_trackEventAll('HomeTools', 'a-show', 'd-mobile_app+s-home_tools+o-profile_settings+native', 0, 1);")
            state.profileSettingsShown = true
            state.modalVisible.postValue(true)
            // Shown on the activity's fragment manager, not this fragment's child manager.
            EditProfileFragment.create(this, showPhotoSourceDialog)
                .show(requireActivity().supportFragmentManager.beginTransaction(), "edit_profile_fragment")
        }
    }

    fun handleWidgetEditProfileIntent() {
        activity?.intent?.extras?.let { extras ->
            if (extras.getBoolean("INTENT_EXTRA_OPEN_EDIT_PROFILE_FROM_WIDGET", false)) {
                analyticsUtils.trackInWebView("ga_trackEventAll('Widget', 'a-click', 'd-mobile_app+s-widget_countdown_medium+i-edit+native', 0, 1);")
                // The extra is removed before opening, so later hideSplashEvents or a recreation
                // with the same intent don't reopen edit profile.
                activity?.intent?.removeExtra("INTENT_EXTRA_OPEN_EDIT_PROFILE_FROM_WIDGET")
                openEditProfile(showPhotoSourceDialog = true)
            }
        }
    }

    fun showCustomDialog() {
        WeddingDetailsDialog.create(onClose = {
            when (it) {
                // A close with true reloads only the widgets; any other value refreshes the whole
                // home screen.
                true -> viewModel.loadWidgets()
                else -> refreshHome()
            }
        }).show(childFragmentManager, WeddingDetailsDialog::class.java.name)
    }

    fun openToolsMenu() {
        analyticsUtils.trackInWebView("ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+dt-profile_menu+native', 0, 1);")
        analyticsUtils.trackInWebView("ga_trackEventAll('HomeTools', 'a-show', 'd-mobile_app+s-home_tools+o-profile_menu+native', 0, 1);")
        // Animates translationX to 0 over 300 ms, then moves accessibility focus onto the menu
        // once it has arrived.
        clUserMenu.animate().translationX(0f).setDuration(300).withEndAction {
            clUserMenu.focusAccessibilityTarget()
        }.start()
    }

    fun hideUserMenu() {
        // Clears the modal flag, which lets bottom alerts through again, slides the menu out by
        // the screen width and resets the avatar border to white.
        viewModel.state.modalVisible.postValue(false)
        clUserMenu.animate().translationX(requireContext().resources.displayMetrics.widthPixels.toFloat()).setDuration(300).start()
        ivAvatar.setBorderColor(Color.WHITE)
    }

    /**
     * Hands the host activity and this fragment to the three-argument showVendorSearch.
     */
    fun showVendorSearch(behavior: VendorSearchState.EditSource) = showVendorSearch(requireActivity(), this, behavior)

    fun handleCategorySelected(category: SearchedVendorCategoryEntity) {
        // Logged in: the category's title, url, icon and id are stored first, then addVendorEvent
        // FROM_HOME fires, which the observer routes to showVendorSearch; logged out shows the
        // login layer.
        if (sessionManager.getUser().isLogged) {
            viewModel.state.apply {
                selectedCategoryTitle.value = category.title
                selectedCategoryUrl.value = category.categoryURL
                selectedCategoryIcon.value = category.categoryIcon
                selectedCategoryId.value = category.categoryId
                addVendorEvent.value = Event(VendorSearchState.EditSource.FROM_HOME)
            }
        } else {
            viewModel.showLoginLayer()
        }
    }

    fun observeCardsAdapter(cardsAdapter: HomeCardAdapter, lifecycleOwner: LifecycleOwner) = cardsAdapter.viewModel.run {
        // Observes with the owner passed in, the fragment itself from onCreate; a null category or
        // team item throws on !!.
        openVendorSearchDialog.observe(lifecycleOwner) { handleCategorySelected(it!!) }
        // Any value on openVendorSearch, whatever its content, makes the fragment's view model
        // retry.
        openVendorSearch.observe(lifecycleOwner, Observer<Any> { viewModel.retry() })
        openVendorTeamItem.observe(lifecycleOwner) { viewModel.openVendor(it!!) }
    }

    // endregion
}
