/*
 * A screen that lists vendors for a group and sector, or for a broad search, in a collapsing app
 * bar layout, with a toolbar filter button and heart toggles for saving vendors. onCreate builds a
 * VendorScreenController from the argument Bundle, and the fragment then acts as that controller's
 * view: the controller calls back into methods such as refresh, setTitle, openLink and
 * applyFilters, while lifecycle and tab callbacks forward into the controller and into
 * SearchState. The retry and refresh requests go to the superclass only while this fragment is the
 * navigator's current screen. The retry LiveData triggers a controller reload only when this
 * fragment is the current screen.
 */
package app.vendor.favorites

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import app.binding2.CollapsingListBinding
import app.chat.view.ChatView
import app.endpoints.UrlConfig
import events.SharedEvents
import livedata.Event
import app.login.dialog.LoginDialogLauncher
import app.login.dialog.LoginDialogLauncherImpl
import app.navigation.ScreenText
import app.resources.AppStrings
import app.resources.ColorResIds
import app.resources.DimenRes
import app.resources.LinkType
import app.resources.MenuResIds
import app.resources.ResourceIds
import app.resources.StyleResIds
import app.screens.NativeAppBarFragment
import app.user.state.UserStateManager
import session.UserProvider
import app.vendors.ui.VendorsAdapter
import app.webview.CollapsibleSheet
import app.webview.GeoLocationManager
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import solnovo.PlannerDeepNavigationController
import net.wellavik.launcher.utils.WebNavigationUtils
import net.wellavik.planner.ui.views.connectionerror.ErrorStateAction
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import providers.ui.ProvidersNavigator
import providers.ui.ProvidersPageView
import providers.ui.VendorsView

class VendorsFragment : NativeAppBarFragment(), ProvidersPageView, ScreenText {

    /**
     * Created in onCreate; the getters below check isInitialized because the host can ask for the
     * title before that and then get null.
     */
    lateinit var vendorsPresenter: VendorScreenController
    /**
     * The controller is also the VendorsView, so both names refer to the same object.
     */
    override val vendorsView: VendorsView
        get() = vendorsPresenter
    /**
     * Non-null only between onCreateView and onDestroyView; every binding?. call outside that
     * window does nothing.
     */
    private var binding: CollapsingListBinding? = null

    /**
     * Set in onAttach from the host context; the navigation calls use ?. so they do nothing if
     * this is still null.
     */
    private var navigator: ProvidersNavigator? = null
    private val searchStore: GeoLocationManager by inject()
    private val tabNavigator: PlannerDeepNavigationController by inject()
    private val providerRepository: UrlConfig by inject()
    private val chatLauncher: UserStateManager by inject()
    private val userSession: UserProvider by inject()
    private val launcherUtils: WebNavigationUtils by inject()
    private val preferences: PreferencesProvider by inject()
    private val favoritesViewModel: SharedEvents by inject()

    var adapter: VendorsAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Running total of vertical scroll deltas since the list was set up; it is never reset here,
     * so 30 px down then 10 px up leaves 20.
     */
    private var scrollOffset: Int = 0

    /**
     * Set by the factory methods right after construction and read in onCreate, so it must be
     * assigned before the fragment is created; it is not stored in the arguments.
     */
    private var chatManager: ChatView? = null

    private var filterButton: Button? = null
    override fun getTitle(): String? = if (::vendorsPresenter.isInitialized) vendorsPresenter.title else null
    override fun getSubtitle(): String? = if (::vendorsPresenter.isInitialized) vendorsPresenter.groupId else null
    override fun getActionUrl(): String? = if (::vendorsPresenter.isInitialized) vendorsPresenter.trackingPath else null

    /**
     * Built on first use and only when the host is an AppCompatActivity; otherwise it stays null
     * and the login prompt in refreshList is skipped. The two callbacks wrap their payloads in
     * Event and post them to the shared event holder, so observers receive them on the main
     * thread.
     */
    private val filtersNavigator: LoginDialogLauncher? by lazy {
        (hostActivity as? ActivityHolder)?.let { activity ->
            LoginDialogLauncherImpl(
                activity = activity,
                endpointsConfig = providerRepository,
                networkManager = get(),
                userProvider = userSession,
                flagSystemManager = flagSystemManager,
                urlsProvider = get(),
                commonWebUtils = get(),
                webUtils = launcherUtils,
                preferencesProvider = preferences,
                keyboardUtils = get(),
                onTrackNative = { jsonString -> favoritesViewModel.jsonEvent.postValue(Event(jsonString)) },
                onShowPostSignupLayer = { name -> favoritesViewModel.nameEvent.postValue(Event(name)) }
            )
        }
    }

    /**
     * Exposes the host activity to the controller's view contract; it can be null when the
     * fragment is detached.
     */
    override val activity2: Activity?
        get() = hostActivity

    /**
     * The host is only used as the scroll controller when it implements CollapsibleSheet; any
     * Throwable from that setup or from the reset is printed and swallowed so the rest of the
     * setup still runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            (hostActivity as? CollapsibleSheet)?.let { scrollController ->
                this.scrollController = scrollController
            }
            resetScrollController()
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        // 56 converted with toPx into pixels and stored as a float margin.
        verticalMargin = 56.toPx().toFloat()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement ProvidersNavigator
        try {
            // The cast throws when the host does not implement the interface; the catch rethrows
            // it with a message naming the context.
            this.navigator = context as ProvidersNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ProvidersNavigator!")
        }
    }

    /**
     * When the tab changes, the controller is told first, then its group id is written back to
     * SearchState, and then a retry is requested, which only takes effect if this fragment is on
     * top.
     */
    override fun onChangeTab() {
        super.onChangeTab()
        with(vendorsPresenter) {
            onChangeTab()
            SearchState.setGroupId(this.groupId)
        }

        requestRetry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each missing string argument becomes an empty string, so the controller never gets null
        // ids; for example, a broad-search instance arrives with an empty groupId and sectorId.
        val b = requireNotNull(arguments) { "Missing arguments to start the VendorsFragment!" }
        vendorsPresenter = VendorScreenController(
            view = this,
            groupId = b.getString(KEY_GROUP_ID) ?: "",
            sectorId = b.getString(KEY_SECTOR_ID) ?: "",
            title = b.getString(KEY_TITLE) ?: "",
            deeplink = b.getString(KEY_DEEP_LINK) ?: "",
            broadSearch = b.getString(KEY_BROAD_SEARCH) ?: "",
            country = b.getString(KEY_COUNTRY_ID) ?: "",
            analyticsUtils = get(),
            searchStore = searchStore,
            tabNavigator = tabNavigator,
            chatManager = chatManager,
            chatWrapper = get(),
            providerRepository = providerRepository,
            userSession = userSession,
            flagSystemManager = flagSystemManager,
            launcherUtils = launcherUtils,
            cookieStore = get(),
            ratingController = get()
        )
        // The list loads when it asks for a retry (on resume, as the screen on top); others leave the request to it.
        favoritesViewModel.retry().observe(this) { if (isCurrentScreen()) it.handle { vendorsPresenter.reload() } }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = CollapsingListBinding.inflate(inflater, container, false)
        setupAppBar(binding.container, binding.appBar, binding.toolbar)
        this.binding = binding

        // When filters are on, the last chosen city is handed to the controller once, and the
        // stored geo preference id is then cleared with null.
        if (flagSystemManager.isFiltersEnabled()) {
            searchStore.getLastSelectedCity()?.let {
                vendorsPresenter.setCity(it)
            }
            searchStore.saveGeoPreferencesId(null)
        }
        setupToolbar()
        setupRecyclerView()
        vendorsPresenter.showSpotlight()

        // Starts the filter button in its zero state: plain label, empty background and the empty
        // text colour.
        updateFilterButton(0)

        return binding.container
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    /**
     * Before a deeper screen is pushed on top, autocomplete focus is dropped and the shared group
     * id is cleared, so the screen above does not inherit them.
     */
    override fun onIsGoingToAddDeepScreen() {
        super.onIsGoingToAddDeepScreen()
        vendorsPresenter.setAutocompleteFocus(false)
        SearchState.clearGroupId()
        requestRefresh()
    }

    /**
     * Removal clears all of SearchState, not just the group id as tab hiding does.
     */
    override fun onIsGoingToBeRemovedFromStack() {
        super.onIsGoingToBeRemovedFromStack()
        SearchState.reset()
        requestRefresh()
    }

    /**
     * The content is hidden and the refresh requested before super.onPause, while this fragment
     * may still be the navigator's current screen and the guarded request can still pass.
     */
    override fun onPause() {
        vendorsPresenter.hideContent()

        requestRefresh()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        requestRetry()
    }

    /**
     * resetState is passed to toggleSearch, and then the group id is restored into SearchState as
     * in onChangeTab.
     */
    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        super.onReturnFromScreen(resetState, fromOtherScreen)
        with(vendorsPresenter) {
            toggleSearch(resetState)
            SearchState.setGroupId(this.groupId)
        }

        requestRetry()
    }

    /**
     * Stores three controller values under plain keys that differ from the KEY_ argument keys;
     * onCreate rebuilds the controller from the arguments only and does not read this Bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        vendorsPresenter.run {
            outState.putString("title", title)
            outState.putString("sectorId", trackingPath)
            outState.putString("deepLink", searchLabel)
        }
    }

    override fun onTabIsGoingToHide() {
        super.onTabIsGoingToHide()
        SearchState.clearGroupId()
        requestRefresh()
    }

    private fun setupToolbar() {
        // Without a context, neither the toolbar nor the filter button is set up.
        val context = context ?: return

        toolbar?.let {
            it.setNavigationIcon(LinkType.navigationIcon)
            it.setNavigationOnClickListener(::onBackClicked)
            it.setOnClickListener(::onToolbarClicked)
        }

        // With filters on, a custom button becomes the action view of the filters menu item, and
        // the toolbar gets small end padding so the button does not touch the edge; otherwise the
        // basic menu is used and filterButton stays null.
        if (flagSystemManager.isFiltersEnabled()) {
            filterButton = createFilterButton(context).apply {
                setText(AppStrings.filtersLabel)
                setOnClickListener(::onFilterButtonClicked)
                background = context.drawable(LinkType.buttonBackgroundEmpty)
            }

            toolbar?.run {
                setPadding(
                    0,
                    0,
                    context.resources.getDimensionPixelOffset(DimenRes.spacingSmall),
                    0
                )
                inflateMenu(MenuResIds.filters)
                menu.findItem(ResourceIds.filterItem)?.actionView = filterButton
            }
        } else {
            toolbar?.inflateMenu(MenuResIds.basic)
        }
        // Only the filter item is consumed (true); every other item returns false and is left to
        // other handlers.
        toolbar?.setSafeOnMenuItemClickListener { menuItem ->
            if (menuItem?.itemId == ResourceIds.filterItem) {
                openFilters()
                true
            } else false
        }
    }

    private fun onBackClicked(view: View) {
        navigator?.openSearch()
    }

    /**
     * A tap on the toolbar expands the app bar and jumps the list to the top, through showLoading.
     */
    private fun onToolbarClicked(view: View) {
        showLoading()
    }

    private fun onFilterButtonClicked(view: View) {
        openFilters()
    }

    /**
     * The list starts hidden and only becomes visible in refresh, once data has been applied.
     */
    private fun setupRecyclerView() {
        binding?.run {
            list.run {
                gone()
                setHasFixedSize(false)
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                                    .also { this@VendorsFragment.layoutManager = it }
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // The start of a drag turns autocomplete focus on.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            vendorsPresenter.setAutocompleteFocus(true)
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // The offset is only tracked when the header variant flag is off.
                        if (!flagSystemManager.isHeaderVariantEnabled()) {
                            scrollOffset += dy

                            updateScrollOffset(scrollOffset)
                        }
                    }
                })
            }

            appBar.addOnOffsetChangedListener(::onAppBarOffsetChanged)

            // Builds the first adapter now that the list exists.
            refreshList()
        }
    }

    /**
     * Any collapse of the app bar (a non-zero offset) turns autocomplete focus on; a fully
     * expanded bar (offset 0) leaves it unchanged.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        if (offset != 0) {
            vendorsPresenter.setAutocompleteFocus(true)
        }
    }

    /**
     * The dialog has no title and one OK button, and it is not shown when the activity is
     * finishing.
     */
    private fun showInfoDialog(activity: Activity) {
        AlertDialog.Builder(activity).apply {
            setTitle(null)
            setMessage(AppStrings.infoDialogMessage)
            setPositiveButton(AppStrings.okButton, ::dismissDialog)
            create().also { if (!activity.isFinishing) it.show() }
        }
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, which is why it can be passed as a
     * function reference.
     */
    private fun dismissDialog(dialog: DialogInterface, what: Int) {
        dialog.dismiss()
    }

    override fun showLoading() {
        binding?.run {
            appBar.setExpanded(true, false)
            list.scrollToPosition(0)
        }
    }

    /**
     * With multi-tab on, the web view opens in the current tab's index; otherwise the fixed index
     * 1 is passed.
     */
    override fun openLink(url: String) {
        if (flagSystemManager.isMultiTabEnabled()) {
            navigator?.createWebViewFragmentInNativePart(url, tabNavigator.currentTabIndex)
        } else {
            navigator?.createWebViewFragmentInNativePart(url, 1)
        }
    }

    /**
     * The city from SearchState is set first. A "url" entry is cast to String and opened as a geo
     * URL, and it takes priority over the other filters; without it, a mutable copy of the map
     * goes to the controller. In both cases the button count is taken from the full map.
     */
    override fun applyFilters(filters: Map<String, Any>, clearAll: Boolean) {
        vendorsPresenter.setCity(SearchState.city)
        if (filters.containsKey("url")) {
            vendorsPresenter.openGeoUrl(filters["url"] as String, false)
        } else {
            vendorsPresenter.applyFilters(filters.toMutableMap(), clearAll)
        }

        updateFilterCount(filters)
    }

    override fun showNoInternet(noInternet: Boolean, trackingInfo: String) {
        super.showErrorState(
            container,
            vendorsPresenter as ErrorStateAction,
            noInternet,
            trackingInfo
        )
    }

    /**
     * Same routing as openLink, with the same fixed index when multi-tab is off.
     */
    override fun openExternalUrl(url: String) {
        if (flagSystemManager.isMultiTabEnabled()) {
            navigator?.createWebViewFragmentInNativePart(url, tabNavigator.currentTabIndex)
        } else {
            navigator?.createWebViewFragmentInNativePart(url, 1)
        }
    }

    /**
     * Only shown when the context is an Activity; the dialog is posted to the UI thread because
     * this can be called from elsewhere.
     */
    override fun showEmpty() {
        (context as? Activity)?.let { activity ->
            activity.runOnUiThread { showInfoDialog(activity) }
        }
    }

    /**
     * A new adapter is built on every call and replaces the old one on the list.
     */
    override fun refreshList() {
        adapter = VendorsAdapter(
            vendorsPresenter = vendorsPresenter,
                    onHeartClick = { position, checkView ->
                        val handled = checkView.takeIf { userSession.getUser().isLogged }?.let { view ->
                            // If the user is logged in we either open the category screen page or save the vendor as selected
                            if (checkView.isChecked()) {
                                navigator?.openCategory(vendorsPresenter.getVendor(position)?.favoriteCategoryId)
                            } else {
                                // The heart is checked right away, and the callback passed to
                                // saveVendor unchecks it again.
                                view.setChecked(true)
                                vendorsPresenter.saveVendor(position) {
                                    view.setChecked(false)
                                }
                            }
                        }

                        if (handled == null) {
                            // Ask the user to log in first
                            filtersNavigator?.run {
                                show(
                                    {
                                        // The login callback posts to the main looper, then marks
                                        // the state with isLogged and dismisses the dialog.
                                        Handler(Looper.getMainLooper()).post {
                                            chatLauncher.isLogged("true", true)
                                            dismiss()
                                        }
                                    },
                                    null,
                                    null,
                                    false
                                )
                            }
                        }
                    },
                    userProvider = userSession,
                    isFlavorUS = flagSystemManager.isHeaderVariantEnabled(),
                    hasCovid19Announcement = flagSystemManager.isListVariantEnabled(),
                    preferencesProvider = preferences
            )

        binding?.run {
            list.adapter = adapter
        }
    }

    /**
     * The same text goes to both the title view and the collapsing toolbar, so the expanded and
     * collapsed states match.
     */
    override fun setTitle(title: String) {
        binding?.run {
            this.title.setText(title)
            collapsingToolbar.title = title
        }
    }

    /*
     * Filters
     */

    fun openFilters() {
        // Empty ids are dropped, and presenter.filters is added after them, so a filter with the
        // same key replaces the id. For example, groupId "12" with an empty sectorId gives only
        // id_grupo=12 plus the filters.
        val presenter = vendorsPresenter

        // The list's category goes with its filters: the filters screen opens on it.
        navigator?.openCitySearch(
            query = mapOf("id_grupo" to presenter.groupId, "id_sector" to presenter.sectorId).filterValues { it.isNotEmpty() } + presenter.filters,
            title = presenter.title,
            city = SearchState.city
        )
    }

    fun openSearchResults(
        groupId: String?,
        sectorId: String?,
        title: String,
        closeDetail: Boolean
    ) {
        // Both ids are required; if either is null or empty, nothing changes, not even the title.
        if (groupId.isNullOrEmpty() || sectorId.isNullOrEmpty()) {
            return
        }

        setTitle(title)

        // SearchState is updated before the controller, so that the city read inside the block is
        // the stored one.
        SearchState.run {
            setGroupId(groupId)
            setSectorId(sectorId)
            setCategoryName(title)

            vendorsPresenter.run {
                selectGroup(groupId)
                openSearch(sectorId)
                setCity(SearchState.city)
                refreshList()
            }

            // closeDetail drops the stacked detail screens: on multi-tab it removes the deep
            // fragments of the current index, otherwise it returns to the root fragment.
            if (closeDetail) {
                if (flagSystemManager.isMultiTabEnabled()) {
                    tabNavigator.removeAllDeepFragments(tabNavigator.currentIndex)
                } else {
                    tabNavigator.goToRootFragment()
                }
            }
        }
    }

    fun updateFilterCount(filters: Map<String, Any?>) {
        updateFilterButton(countActiveFilters(filters))
    }

    /**
     * Only the five listed keys count, and only values that are a LinkedHashSet or an ArrayList
     * add their size; strings, nulls and other collection classes add 0. For example,
     * availability=[a,b], diversity={x} and url="…" give 3.
     */
    fun countActiveFilters(filters: Map<String, Any?>): Int {
        var counter = 0
        val activeFilterKeys = listOf(
            "availability",
            "faqs",
            "popularPriceRange",
            "capacityRange",
            "diversity"
        )

        filters.keys.forEach { key ->
            if (!activeFilterKeys.contains(key)) return@forEach

            val value = filters[key]
            if (value is LinkedHashSet<*>) {
                counter += value.size
            }

            if (value is ArrayList<*>) {
                counter += value.size
            }
        }

        return counter
    }

    /**
     * Identity comparison, so this is true only when this exact instance is the navigator's
     * current screen.
     */
    fun isCurrentScreen() = tabNavigator.currentScreen === this

    fun createFilterButton(context: Context): Button {
        // The style is applied as the default style resource through the four-argument
        // constructor.
        val button = Button(context, null, 0, StyleResIds.filterButton)
        button.isAllCaps = false
        button.gravity = Gravity.CENTER
        val hPadding = context.resources.getDimensionPixelOffset(DimenRes.spacingMedium)
        val vPadding = context.resources.getDimensionPixelOffset(DimenRes.spacingSmall)
        button.setPadding(hPadding, vPadding, hPadding, vPadding)
        // The textSize property is in sp, so this is 13sp.
        button.textSize = 13f
        return button
    }

    /**
     * Retry and refresh reach the superclass only for the screen on top; calls from a background
     * instance do nothing.
     */
    override fun requestRetry() {
        if (isCurrentScreen()) {
            super.requestRetry()
        }
    }

    override fun requestRefresh() {
        if (isCurrentScreen()) {
            super.requestRefresh()
        }
    }

    /**
     * The count is appended to the label: 2 shows the label followed by " 2", while 0 or any
     * negative count shows the label alone with the empty background and colour. Nothing is
     * applied when filterButton is null, for example when filters are off.
     */
    fun updateFilterButton(count: Int) {
        val context = context ?: return
        var textToDisplay = context.getString(AppStrings.filtersLabel)

        if (count > 0) {
            textToDisplay += " $count"
        }

        filterButton?.let {
            it.text = textToDisplay
            it.setBackgroundResource(
                if (count < 1) LinkType.buttonBackgroundEmpty
                else LinkType.buttonBackgroundFilled
            )
            this.context?.let { currentContext ->
                it.setTextColor(
                    ContextCompat.getColor(
                        currentContext,
                        if (count < 1) ColorResIds.colorFilterEmpty
                        else ColorResIds.colorFilterActive
                    )
                )
            }
        }
    }

    /**
     * Opens the given url on the current tab
     */
    override fun openDeepLink(url: String) {
        // The group, sector and third arguments are passed as null, so only the URL and the
        // current tab index identify the target.
        navigator?.getGroupScreen(null, null, null, url, tabNavigator.currentTabIndex)
    }

    override fun showContent() {
        vendorsPresenter.showError()
    }

    /**
     * Redraws every row and makes the list visible; the list stays hidden from setupRecyclerView
     * until this first call.
     */
    override fun refresh() {
        adapter?.notifyDataSetChanged()
        binding?.list?.visible()
    }

    override fun hideContent() {
        adapter?.refreshLastItem()
    }

    /**
     * Collapses the app bar and then resets the scroll controller set up in onActivityCreated.
     */
    override fun showFilters() {
        collapseAppBar()
        resetScrollController()
    }

    fun reloadVendors() {
        vendorsPresenter.showVendorsList()
    }

    companion object {
        /**
         * The keys are prefixed with the class name so that they do not collide with other entries
         * in the same Bundle.
         */
        private val KEY_TITLE = "${VendorsFragment::class.java.name}.title"
        private val KEY_GROUP_ID = "${VendorsFragment::class.java.name}.groupId"
        private val KEY_SECTOR_ID = "${VendorsFragment::class.java.name}.sectorId"
        private val KEY_DEEP_LINK = "${VendorsFragment::class.java.name}.deepLink"
        private val KEY_BROAD_SEARCH = "${VendorsFragment::class.java.name}.broadSearch"
        private val KEY_COUNTRY_ID = "${VendorsFragment::class.java.name}.countryId"

        /**
         * chatManager is assigned directly on the new instance rather than through the arguments,
         * so only instances made by these factories have it.
         */
        fun newInstance(
            title: String?, groupId: String?, sectorId: String?,
            deepLink: String?, countryId: String, chatManager: ChatView
        ): VendorsFragment = VendorsFragment().apply {
            arguments = buildArguments(
                title = title,
                groupId = groupId,
                sectorId = sectorId,
                deepLink = deepLink,
                broadSearch = null,
                countryId = countryId
            )
            this.chatManager = chatManager
        }

        /**
         * The broad search text is also used as the title, and the group, sector and deep link are
         * null, which onCreate turns into empty strings.
         */
        fun newBroadSearchInstance(
            broadSearch: String, countryId: String, chatManager: ChatView
        ): VendorsFragment = VendorsFragment().apply {
            arguments = buildArguments(
                title = broadSearch,
                groupId = null,
                sectorId = null,
                deepLink = null,
                broadSearch = broadSearch,
                countryId = countryId
            )
            this.chatManager = chatManager
        }

        /**
         * Null values are stored as null strings, which onCreate replaces with empty strings when
         * it reads them.
         */
        fun buildArguments(
            title: String?, groupId: String?,
            sectorId: String?, deepLink: String?,
            broadSearch: String?, countryId: String?
        ): Bundle = Bundle().apply {
            putString(KEY_TITLE, title)
            putString(KEY_GROUP_ID, groupId)
            putString(KEY_SECTOR_ID, sectorId)
            putString(KEY_DEEP_LINK, deepLink)
            putString(KEY_BROAD_SEARCH, broadSearch)
            putString(KEY_COUNTRY_ID, countryId)
        }
    }
}
