/*
 * Lists the vendor categories through a presenter. onCreateView inflates the list, clears any
 * earlier presenter, makes a new one bound to the searchView callbacks and sets an adapter that
 * reads the presenter's suggestions on every count and bind. onViewCreated then asks the presenter
 * to load, and the presenter drives the screen back through searchView, which forwards to the
 * navigator, the toolbar and the base fragment's loading and error views. Navigation callbacks
 * from the host reset the search or hide suggestions, and onDestroy clears the presenter and drops
 * the binding.
 */
package group

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RecyclerFrameBinding
import app.chat.view.ChatView
import app.screens.ConnectionErrorFragment
import app.screens.NavigationListener
import app.screens.ScreenHost
import app.ui.group.SearchBox
import app.ui.group.VendorCategoriesPresenter
import app.ui.group.model.ExpandableGroup
import net.wellavik.launcher.presentation.core.view.InstantAutoComplete
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import providers.ui.BottomSearchView
import providers.ui.ProvidersNavigator
import providers.ui2.CategoriesItemRenderer
import res.Layout
import solnovo.PlannerDeepNavigationController

/**
 * The vendors hub's first page: the directory's categories (groups with their sectors) between
 * the top and bottom search boxes. A sector opens its vendors list, a search its results.
 */
class GroupScreen : ConnectionErrorFragment(), NavigationListener {

    /**
     * Set in onCreateView and nulled in onDestroy, so every use goes through a safe call.
     */
    private var binding: RecyclerFrameBinding? = null
    /**
     * Set from the context in onAttach; until then the searchView navigation callbacks do nothing.
     */
    private var navigator: ProvidersNavigator? = null
    /**
     * Only newInstance sets it; otherwise the presenter gets a null chat view.
     */
    private var chatManager: ChatView? = null
    private var presenter: VendorCategoriesPresenter? = null
    private var searchBox: InstantAutoComplete? = null
    /**
     * Written by the presenter through setSearchState and read back through
     * searchView.searchState.
     */
    private var searchState: SearchBox.Mode? = null
    /**
     * Its currentIndex goes with every web view and sector navigation.
     */
    private val tabManager: PlannerDeepNavigationController by inject()

    // What the categories presenter asks of this screen.
    private val searchView = object : BottomSearchView {
        override val activity: Activity? get() = hostActivity
        override val searchState: SearchBox.Mode? get() = this@GroupScreen.searchState

        // A null query opens nothing.
        override fun openBroadSearch(broadSearch: String?) {
            broadSearch?.let { navigator?.getSearchScreen(it) }
        }

        // Loading uses the same view as retry: the base fragment's loading view, offset below the
        // top.
        override fun showLoading() = showRetry()

        override fun openUrl(url: String) {
            navigator?.createWebViewFragmentInNativePart(url, tabManager.currentIndex)
        }

        override fun bindAutoComplete(bottomSearchBox: InstantAutoComplete?) {
            searchBox = bottomSearchBox
        }

        override fun hideBottomBar() {
            searchBox?.clearFocus()
        }

        override fun openSector(title: String?, id: String?, groupId: String?, sectorId: String?) {
            navigator?.getGroupScreen(title, groupId, sectorId, null, tabManager.currentIndex)
        }

        override fun setSearchState(searchMode: SearchBox.Mode?) {
            this@GroupScreen.searchState = searchMode
        }

        // A null title leaves the toolbar unchanged.
        override fun setTitle(title: String?) {
            title?.let { hostScreen?.getToolbar()?.title = it }
        }

        // The search boxes are rows of the list: hiding it would take their focus (and the suggestions
        // that follow the typed text); the loading shown on focus is hidden instead.
        override fun showEmptyState() = this@GroupScreen.hideError()

        // Does nothing until a presenter exists; the top offset falls back to 0 without a host
        // screen.
        override fun showNoInternet(noInternet: Boolean, trackingInfo: String) {
            presenter?.let {
                showConnectionError(container, it, noInternet, hostScreen?.getToolbar(), 0f, hostScreen?.getTopOffset() ?: 0f, trackingInfo)
            }
        }

        override fun showSearchResults() {
            binding?.list?.visibility = View.VISIBLE
        }

        override fun showError() = showErrorTitle(hostScreen?.getToolbar())

        override fun hideError() = this@GroupScreen.hideError()

        // The top offset is truncated to an Int, and is 0 without a host screen.
        override fun showRetry() = showLoadingViewWithMargins(0, hostScreen?.getTopOffset()?.toInt() ?: 0)

        // notifyDataSetChanged rebinds every row, and the adapter re-reads the presenter's list
        // for each count and bind.
        override fun refresh() {
            binding?.list?.visibility = View.VISIBLE
            binding?.list?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity has to implement ProvidersNavigator.
        navigator = context as? ProvidersNavigator
            ?: throw ClassCastException("$context must implement ProvidersNavigator!")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = RecyclerFrameBinding.inflate(inflater, container, false).also { this.binding = it }
        // The base fragment's container is the new root, which showNoInternet places the
        // connection error in.
        this.container = binding.root
        // A presenter left from an earlier view is cleared before its replacement is made, so two
        // presenters don't stay live for one screen.
        this.presenter?.onCleared()
        val presenter = VendorCategoriesPresenter(
            view = searchView,
            analyticsUtils = get(),
            geolocationManager = get(),
            chatView = chatManager,
            userProvider = get(),
            nativeChatManager = get(),
            chatStatusManager = get(),
            flagSystemManager = flagSystemManager
        ).also { this.presenter = it }
        binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The spotlights flag is read once per view creation, so a change shows only when the view
        // is made again.
        binding.list.adapter = CategoriesAdapter(presenter, flagSystemManager.isCatalogWithSpotlightsActive())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only once the view exists, because the presenter answers through
        // searchView, which works on the binding.
        presenter?.refresh()
    }

    override fun onDestroy() {
        // The presenter is cleared in onDestroy rather than when the view goes, so it lives as
        // long as the fragment.
        presenter?.onCleared()
        binding = null
        super.onDestroy()
    }

    /** Reloads the categories (the hub calls it when its first tab is left). */
    fun refresh() {
        presenter?.refresh()
    }

    override fun onRootFragmentCalled() {
        // Selecting the root again scrolls to the top and resets the search.
        binding?.list?.scrollToPosition(0)
        presenter?.resetSearch()
    }

    override fun onRetry() {
        // Retry only scrolls back to the top; no reload is started here.
        binding?.list?.smoothScrollToPosition(0)
    }

    override fun onIsGoingToAddDeepScreen() {
        // Suggestions are hidden before another screen covers this one.
        presenter?.hideSuggestions()
    }

    override fun onTabIsGoingToHide() {
        presenter?.hideSuggestions()
    }

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        // The search is reset only when the returning screen asks for it.
        if (resetState) presenter?.resetSearch()
    }

    override fun onIsGoingToBeRemovedFromStack() {
        // Ignored
    }

    /** One row per entry of the presenter's list: the search boxes and the category groups. */
    private class CategoriesAdapter(
        private val presenter: VendorCategoriesPresenter,
        private val isNativeVendorWithSpotlightsCatalog: Boolean
    ) : RecyclerView.Adapter<CategoriesAdapter.Holder>() {

        class Holder(val renderer: CategoriesItemRenderer, view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(Layout.category_item, parent, false)
            return Holder(CategoriesItemRenderer(presenter, view, isNativeVendorWithSpotlightsCatalog), view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The position indexes the presenter's list directly, so that list must not change
            // between getItemCount and a bind without a notify.
            val group = presenter.getSuggestions()[position]
            holder.renderer.bind(group)
            // A category row opens its vendors (the search boxes' bind clears the row click).
            if (group.type == ExpandableGroup.Type.CATEGORY) holder.itemView.setOnClickListener {
                presenter.openSector(group.title, group.sectorId, group.groupId, group.sectorId)
            }
        }

        override fun getItemCount(): Int = presenter.getSuggestions().size
    }

    companion object {
        /**
         * Sets the host screen and chat manager on the new fragment; the presenter made in
         * onCreateView takes the chat manager.
         */
        fun newInstance(parent: ScreenHost, chatManager: ChatView?): GroupScreen =
            GroupScreen().apply {
                hostScreen = parent
                this.chatManager = chatManager
            }
    }
}
