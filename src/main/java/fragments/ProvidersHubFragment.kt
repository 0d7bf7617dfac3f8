/*
 * Hosts a three-page tab pager (a GroupScreen, then favourites, then messages) under a native app
 * bar and forwards navigation lifecycle calls to whichever page is current. setupChildScreens
 * builds the adapter and tabs, and the tab-selected listener keeps currentTab and currentChild in
 * step, gating pages 1 and 2 on the logged-in user from chatState. Rx subscriptions and LiveData
 * observers are attached in onResume; the Rx disposables are cleared in onPause. Emissions and
 * events then reload the messages page, hide the badge or reset to the first tab.
 */
package fragments

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.chat.view.ChatView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.screens.NativeAppBarFragment
import app.screens.NavigationListener
import app.screens.ScreenHost
import app.binding2.TabsBinding
import solnovo.PlannerDeepNavigationController
import livedata.Event
import favourites.presentation.FavouritesFragment
import group.GroupScreen
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.logging.AppLogger
import messages.MessagesFragment
import app.webview.CollapsibleSheet
import app.webview.GeoLocationManager
import net.wellavik.launcher.presentation.screens.main.MainScreen
import net.wellavik.launcher.utils.ResourceIds
import org.koin.android.ext.android.inject
import app.resources.AppStrings
import app.res.LayoutIds
import app.resources.LinkType
import app.res.ViewIds
import screens.TabLifecycle
import events.SharedEvents
import session.UserProvider

class ProvidersHubFragment :
    NativeAppBarFragment(),
    ScreenHost,
    TabLifecycle {

    /**
     * Filled by subscribeToViewModels; onPause calls clear, which disposes the contents but keeps
     * the container usable for the next resume.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Set only through newInstance; invoked when a logged-out user selects page 1 or 2, and
     * nothing happens when it is null.
     */
    private var onHasToShowLoginDialog: ((ProvidersHubFragment) -> Unit)? = null

    /**
     * Handed to GroupScreen.newInstance in setupChildScreens; it is set only by newInstance.
     */
    private var chatManager: ChatView? = null

    private val resourceNavigator: GeoLocationManager by inject()
    private val sessionStore: PlannerDeepNavigationController by inject()
    private val loginViewModel: SharedEvents by inject()
    private val chatState: UserProvider by inject()

    /**
     * Index of the selected tab, changed only by the tab-selected listener; 0 is the GroupScreen
     * page.
     */
    private var currentTab = 0
    /**
     * Target of every forwarded lifecycle call; starts as the GroupScreen and is replaced on each
     * tab selection.
     */
    private var currentChild: NavigationListener? = null
    /**
     * Non-null from onCreateView until onDestroyView, so every use below goes through a null-safe
     * call.
     */
    private var binding: TabsBinding? = null
    private var adapter: FragmentTabsAdapter? = null

    val toolbarTitleColor: Int = ResourceIds.titleId

    val toolbarTitle: Int = AppStrings.hubTitle

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            val act = context as? MainScreen
            if (act != null && act.isUserLoggedIn()) {
                (act as? CollapsibleSheet)?.let { scrollController = it }
                // The offset is 56 dp in pixels, e.g. density 2.0 gives 112 px; getTopOffset
                // returns it. It is set only for a logged-in MainScreen host.
                verticalMargin = resources.displayMetrics.density * 56f
                resetScrollController()
            }
        } catch (e: ClassCastException) {
            throw ClassCastException("$context ProvidersNavigator!")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Keeps the binding for later use and returns its root as the fragment view.
        return TabsBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The app bar is set up from the inflated views before setupToolbar adjusts the toolbar
        // and the child screens are built.
        setupAppBar(
            view.findViewById(ViewIds.container),
            view.findViewById(ViewIds.appBar),
            view.findViewById(ViewIds.toolbar)
        )
        setupToolbar()
        setupChildScreens()

        // With both arguments defaulted to null, this hides the title until setPendingMessages
        // supplies text.
        showPendingMessages()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Re-subscribes on every resume; paired with clearDisposables in onPause so subscriptions
        // do not pile up.
        observeViewModels()
    }

    override fun onPause() {
        clearDisposables()
        super.onPause()
    }

    override fun onChangeTab() {
        super.onChangeTab()
        currentChild?.onChangeTab()
    }

    override fun onIsGoingToAddDeepScreen() {
        super.onIsGoingToAddDeepScreen()
        currentChild?.onIsGoingToAddDeepScreen()
    }

    override fun onIsGoingToBeRemovedFromStack() {
        super.onIsGoingToBeRemovedFromStack()
        currentChild?.onIsGoingToBeRemovedFromStack()
    }

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        super.onReturnFromScreen(resetState, fromOtherScreen)

        // A reset refreshes all children after a 500 ms delay rather than immediately.
        if (resetState) {
            scheduleTabSwitch()
        }

        currentChild?.onReturnFromScreen(resetState, fromOtherScreen)
    }

    override fun onRootFragmentCalled() {
        // If selecting tab 0 fires the listener, currentChild becomes the GroupScreen before the
        // cast below runs.
        selectFirstTab()
        (currentChild as? GroupScreen)?.onRootFragmentCalled()
    }

    override fun onTabIsGoingToHide() {
        super.onTabIsGoingToHide()
        currentChild?.onTabIsGoingToHide()
    }

    override fun setContentHeight(newHeight: Int) {
        // Only FrameLayout parameters are resized; any other parent layout leaves the height
        // unchanged.
        val layoutParams = view?.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.let {
            it.height = newHeight
            view?.layoutParams = it
        }
    }

    override fun getToolbar(): Toolbar? {
        return toolbar
    }

    override fun getNavigationListener(): NavigationListener? {
        return currentChild
    }

    override fun getTopOffset(): Float = verticalMargin

    /**
     * Asks resourceNavigator for location permission when attached to a context; when detached
     * nothing happens.
     */
    fun refreshWithForce(force: Boolean) {
        context?.let { resourceNavigator.requestLocationPermission(it) }
    }

    override fun setPendingMessages(
        hasPendingMessages: Boolean,
        pendingMessagesTitle: String?,
        pendingMessagesUrl: String?
    ) {
        AppLogger.tag(TAG).log("A message quantity is provided but hasPendingMessages is False. No badge showing")
        // The badge sits in the custom view that addTab attaches to tab 2, the messages tab.
        val badge = binding?.tabs?.getTabAt(2)?.customView?.findViewById<TextView>(ViewIds.badge)
        // false hides the badge; true shows it.
        badge?.visibility = when (hasPendingMessages) {
            false -> View.GONE
            else -> View.VISIBLE
        }
        showPendingMessages(pendingMessagesTitle, pendingMessagesUrl)
    }

    fun showPendingMessages(
        message: String? = null,
        url: String? = null
    ) {
        // The title shows only for a non-empty message; a click posts an open-url event only when
        // a url was given.
        binding?.title?.apply {
            text = message
            visibleOrGone(!message.isNullOrEmpty())
            setSafeOnClickListener {
                url?.let { loginViewModel.openUrlEvent().setValue(Event(it)) }
            }
        }
    }

    /**
     * Builds a tab's custom view and attaches it to an existing tab, so the tab must already exist
     * at that position or the view is dropped.
     */
    private fun addTab(position: Int, tabs: Int, title: Int, image: Int) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.tabItem, null)

        // Minimum width is the full screen width split evenly, e.g. 1080 px over 3 tabs gives 360
        // px each.
        view.minimumWidth = Resources.getSystem().displayMetrics.widthPixels / tabs

        val textView = view.findViewById<TextView>(ViewIds.tabTitle)
        val imageView = view.findViewById<ImageView>(ViewIds.tabIcon)

        textView?.setText(title)
        imageView?.setImageResource(image)

        binding?.tabs?.getTabAt(position)?.customView = view
    }

    private fun clearDisposables() {
        compositeDisposable.clear()
    }

    private fun isFirstTab() = currentTab == 0
    /**
     * Reference comparison with the screen the controller reports as current.
     */
    private fun isCurrentScreen() = sessionStore.currentScreen == this

    /**
     * Called before currentChild is reassigned, so it refreshes the page being left when that page
     * is a GroupScreen.
     */
    private fun refreshCurrentChild() {
        (currentChild as? GroupScreen)?.refresh()
    }

    private fun setupToolbar() {
        toolbar?.apply {
            // Removes the navigation icon; a click anywhere on the toolbar asks the current child
            // to retry.
            navigationIcon = null
            setOnClickListener { currentChild?.onRetry() }
        }
    }

    private fun setupChildScreens() {
        adapter = FragmentTabsAdapter(this).apply {
            currentChild = GroupScreen.newInstance(this@ProvidersHubFragment, chatManager)
            addFragment(currentChild as Fragment)
            addFragment(FavouritesFragment.newInstance(this@ProvidersHubFragment))
            addFragment(MessagesFragment.newInstance(this@ProvidersHubFragment))
        }
        binding?.apply {
            adapter?.let {
                // With three pages, a limit of 2 keeps the other two pages alive from any selected
                // page.
                pager.offscreenPageLimit = 2
                pager.adapter = it

                // The configuration lambda is empty because addTab sets each tab's view
                // afterwards.
                TabLayoutMediator(tabs, pager) { _, _ -> }.attach()

                tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        refreshCurrentChild()

                        currentTab = tab.position
                        currentChild = adapter?.getFragment(tab.position) as NavigationListener
                        updateTabState()

                        // Favorites and messages tabs need a logged-in user
                        if (tab.position == 1 || tab.position == 2) {
                            // Logged-out users get the login callback; logged-in users get
                            // refreshCurrentTab.
                            if (!chatState.getUser().isLogged) {
                                onHasToShowLoginDialog?.invoke(this@ProvidersHubFragment)
                            } else {
                                refreshCurrentTab()
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                    override fun onTabReselected(tab: TabLayout.Tab) {}
                })
            }
        }

        addTab(0, 3, AppStrings.providers, LinkType.providersIcon)
        addTab(1, 3, AppStrings.favorites, LinkType.favoritesIcon)
        addTab(2, 3, AppStrings.messages, LinkType.messagesIcon)
    }

    /**
     * Pages 1 and 2 always request a refresh; page 0 requests a retry only while this fragment is
     * the controller's current screen.
     */
    fun updateTabState() {
        if (currentTab == 1 || currentTab == 2) {
            requestRefresh()
        } else {
            if (isCurrentScreen()) {
                requestRetry()
            }
        }
    }

    private fun observeLoginState() {
        // Removing first keeps repeated onResume calls from stacking duplicate observers.
        loginViewModel.refreshMessagesEvent().removeObservers(this)
        loginViewModel.refreshMessagesEvent().observe(this) { status ->
            status.handle {
                // Posting to the main looper runs the reload after the current event dispatch has
                // finished.
                Handler(Looper.getMainLooper()).post {
                    refreshMessagesTab()
                }
            }
        }

        loginViewModel.resetTabsEvent().removeObservers(this)
        loginViewModel.resetTabsEvent().observe(this) { selectedTab ->
            selectedTab.handle {
                Handler(Looper.getMainLooper()).post {
                    selectFirstTab()
                }
            }
        }
    }

    private fun observeViewModels() {
        subscribeToViewModels()
        observeLoginState()
    }

    private fun subscribeToViewModels() {
        // Work subscribes on the io scheduler and delivers on the main thread; each favourites
        // emission calls setPendingMessages(false), which hides the badge and the title.
        val listaItemFavoritosDisposable = chatState.favouriteItems().value
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .doOnNext { setPendingMessages(false) }
            .subscribe(
                { },
                { t -> AppLogger.error(t) }
            )

        // Each favourites-count emission reloads the messages page.
        val cantidadFavoritosDisposable = chatState.favouritesCount().value
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .doOnNext { refreshMessagesTab() }
            .subscribe(
                { },
                { t -> AppLogger.error(t) }
            )

        compositeDisposable.addAll(cantidadFavoritosDisposable, listaItemFavoritosDisposable)
    }

    private fun refreshMessagesTab() {
        // A safe cast, so this does nothing before the adapter exists or if page 2 is not a
        // MessagesFragment.
        val fragment = adapter?.getFragment(2) as? MessagesFragment
        fragment?.reload()
    }

    private fun refreshCurrentTab() {
        val child = currentChild
        // Only the favourites and messages pages are reset to their empty state; a GroupScreen
        // child is left as is.
        if (child is FavouritesFragment) {
            child.presenter?.showEmpty()
        } else if (child is MessagesFragment) {
            child.presenter?.showEmpty()
        }
    }

    private fun refreshAllChildren() {
        (adapter?.getFragment(1) as FavouritesFragment).hideContent()
        (adapter?.getFragment(2) as MessagesFragment).hideContent()

        // After hiding both pages, a logged-in user's current page is reset; otherwise the pager
        // returns to tab 0.
        if (chatState.getUser().isLogged) {
            refreshCurrentTab()
        } else {
            selectFirstTab()
        }
    }

    private fun scheduleTabSwitch() {
        Handler(Looper.getMainLooper()).postDelayed({
            refreshAllChildren()
        }, 500)
    }

    fun selectFirstTab() {
        // Selecting tab 0 runs the tab-selected listener when it changes the selection, updating
        // currentChild.
        binding?.tabs?.getTabAt(0)?.select()
    }

    companion object {
        /**
         * Tag passed to AppLogger in setPendingMessages.
         */
        var TAG = "ProvidersHubFragment"

        /**
         * Stores both values on instance fields rather than in arguments.
         */
        fun newInstance(
            chatManager: ChatView?,
            onHasToShowLoginDialog: ((ProvidersHubFragment) -> Unit)?
        ): ProvidersHubFragment {
            val fragment = ProvidersHubFragment()
            fragment.chatManager = chatManager
            fragment.onHasToShowLoginDialog = onHasToShowLoginDialog
            return fragment
        }
    }
}
