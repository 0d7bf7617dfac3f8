/*
 * Shows the favourites list as a two-column grid whose content, count and errors come from a
 * presenter. onCreateView inflates the binding, clears any earlier presenter and creates a new
 * FavouritesPresenter with this fragment as its view. onViewCreated then builds the adapter from
 * that presenter, so the presenter must already exist at that point, which the lifecycle order
 * ensures. The presenter later calls refresh, showContent, showRetry and showNoInternet to drive
 * the screen. The host activity must implement ProvidersNavigator, and hostScreen supplies the
 * toolbar, the top offset and the scroll updates.
 */
package favourites.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RecyclerFrameBinding
import app.screens.ConnectionErrorFragment
import app.screens.NavigationListener
import app.screens.ScreenHost
import common.R
import net.wellavik.planner.ui.views.connectionerror.ErrorStateAction
import solnovo.PlannerDeepNavigationController
import favourites.carousel.FavouriteAdapter
import favourites.carousel.SpacingDecoration
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import providers.ui.FavouritesView
import providers.ui.ProviderContentView
import providers.ui.ProvidersNavigator

class FavouritesFragment : ConnectionErrorFragment(), NavigationListener, ProviderContentView {

    /**
     * Set in onCreateView and cleared in onDestroy; outside that window every binding?. call does
     * nothing.
     */
    private var binding: RecyclerFrameBinding? = null
    /**
     * Created in setupRecyclerView with the presenter of that moment; refresh asks it to rebind.
     */
    private var adapter: FavouriteAdapter? = null
    /**
     * Kept so that refresh can remove the old decoration before adding a new one; without the
     * removal, spacing from every refresh would pile up.
     */
    private var decoration: SpacingDecoration? = null
    private val tabManager: PlannerDeepNavigationController by inject()

    /**
     * Taken from the host context in onAttach.
     */
    private var navigator: ProvidersNavigator? = null
    var presenter: FavouritesView? = null

    /**
     * Until the first refresh, every item takes one column; refresh then swaps in a layout manager
     * that gives the header and footer full width.
     */
    fun setupRecyclerView(recyclerView: RecyclerView) {
        adapter = FavouriteAdapter(presenter)
        val layoutManager = GridLayoutManager(hostActivity, 2).apply {
            spanSizeLookup = SingleSpanLookup()
        }

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // The listener is added only when the flag does not disable scroll tracking.
        if (!flagSystemManager.isScrollTrackingDisabled()) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // This is the list's total vertical offset, not the dy delta, so the host gets
                    // an absolute position.
                    val scrollY = recyclerView.computeVerticalScrollOffset()
                    hostScreen?.updateScrollOffset(scrollY)
                }
            })
        }
    }

    /**
     * A retry only scrolls the list back to its first position.
     */
    override fun onRetry() {
        binding?.list?.smoothScrollToPosition(0)
    }

    override fun openUrl(url: String?) {
        // With tab navigation, the web view opens in the current tab; otherwise the fixed index 1
        // is passed.
        if (flagSystemManager.isTabNavigationEnabled()) {
            navigator?.createWebViewFragmentInNativePart(url, tabManager.currentIndex)
        } else {
            navigator?.createWebViewFragmentInNativePart(url, 1)
        }
    }

    override fun showNoInternet(noInternet: Boolean, trackingInfo: String) {
        val topBar = hostScreen?.getToolbar()
        // With no host screen, the top offset falls back to 0.
        val topOffset = hostScreen?.getTopOffset() ?: 0f
        super.showConnectionError(container, presenter as ErrorStateAction, noInternet, topBar, 0f, topOffset, trackingInfo)
    }

    fun hideContent() {
        // INVISIBLE rather than GONE, so the list keeps its place in the layout.
        binding?.list?.visibility = View.INVISIBLE
    }

    override fun showContent() {
        binding?.list?.visibility = View.VISIBLE
    }

    override fun showError() {
        super.showErrorTitle(hostScreen?.getToolbar())
    }

    override fun showRetry() {
        // The loading view is pushed down by the host's top offset, truncated to an Int, or 0
        // without a host.
        super.showLoadingViewWithMargins(0, hostScreen?.getTopOffset()?.toInt() ?: 0)
    }

    override fun refresh() {
        // The decoration is rebuilt on every refresh, with the item count at that moment, and
        // added to the current list.
        decoration?.let { binding?.list?.removeItemDecoration(it) }
        // The decoration is given the item count at this moment, so a count that changes without a
        // refresh leaves it out of date.
        decoration = SpacingDecoration(resources.getDimension(R.dimen.grid_spacing).toInt(), presenter?.getCount() ?: 0)
        binding?.list?.addItemDecoration(decoration as SpacingDecoration)

        val layoutManager = GridLayoutManager(hostActivity, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Header and footer span the full width
                override fun getSpanSize(position: Int): Int {
                    // With a count of 5, positions 0 and 4 span two columns and positions 1 to 3
                    // span one column, matching the header and footer that setItems adds; with a
                    // count of 1, position 0 is both.
                    return if (position == 0 || position == ((presenter?.getCount() ?: 0) - 1)) {
                        2
                    } else {
                        1
                    }
                }
            }
        }

        // This replaces the SingleSpanLookup layout manager set up in setupRecyclerView.
        binding?.list?.layoutManager = layoutManager
        // The presenter swaps in a whole new list, so every row is rebound.
        adapter?.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            navigator = context as ProvidersNavigator
        } catch (e: ClassCastException) {
            // The cast failure is rethrown with the context in its message.
            throw ClassCastException("$context ProvidersNavigator!")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = RecyclerFrameBinding.inflate(inflater, container, false)
        // The error and loading helpers of the base class draw into this container.
        this.container = binding!!.root

        // A new presenter is made on every view creation, and the old one is cleared first.
        presenter?.onCleared()
        // The analytics dependency is resolved from Koin at this point.
        presenter = FavouritesPresenter(this, analyticsUtils = get())

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            setupRecyclerViewFromBinding(it)
        }
    }

    override fun onDestroy() {
        // Clearing the presenter disposes its fetch, so no result reaches the view after this.
        presenter?.onCleared()
        binding = null
        super.onDestroy()
    }

    fun setupRecyclerViewFromBinding(binding: RecyclerFrameBinding) {
        setupRecyclerView(binding.list)
    }

    override fun onIsGoingToAddDeepScreen() {
        // Ignored
    }

    override fun onTabIsGoingToHide() {
        // Ignored
    }

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        // Ignored
    }

    override fun onIsGoingToBeRemovedFromStack() {
        // Ignored
    }

    /**
     * Gives every position exactly one of the two columns.
     */
    private class SingleSpanLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = 1
    }

    companion object {
        /**
         * hostScreen is set before the fragment is returned, because toolbar, offset and scroll
         * calls go through it.
         */
        fun newInstance(parent: ScreenHost): FavouritesFragment {
            return FavouritesFragment().apply {
                hostScreen = parent
            }
        }
    }
}
