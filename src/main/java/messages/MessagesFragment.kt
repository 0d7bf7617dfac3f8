/*
 * Shows a list of messages whose rows come from a MessagesPresenter, which this fragment creates
 * with itself as the view. onCreateView inflates the layout and builds the presenter.
 * onViewCreated wires the RecyclerView and, for a logged-in user, starts loading. The presenter
 * then calls back into the view methods here to show loading, content, connection errors and the
 * pending-messages banner. The host screen set by newInstance supplies the toolbar and top offset,
 * and receives scroll offsets and pending-message data.
 */
package messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FrameRecyclerPageBinding
import app.messages2.MessageAdapter
import app.screens.ConnectionErrorFragment
import app.screens.NavigationListener
import app.screens.ScreenHost
import session.UserProvider
import net.wellavik.planner.ui.views.connectionerror.ErrorStateAction
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import providers.ui.MessagesView
import providers.ui.PendingMessagesView

class MessagesFragment : ConnectionErrorFragment(), NavigationListener, PendingMessagesView {

    /**
     * Set in onCreateView and cleared in onDestroy, so view access goes through safe calls.
     */
    private var binding: FrameRecyclerPageBinding? = null

    /**
     * Replaced on every onCreateView; the adapter reads message rows through it.
     */
    var presenter: MessagesView? = null
    private var adapter: MessageAdapter? = null
    /**
     * Created on the first hidePendingBanner call and reused after that.
     */
    private var errorDialog: ErrorDialog? = null
    private val viewModel: UserProvider by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is also kept in the base class's container, which showNoInternet and
        // ErrorDialog use as the place to draw error states.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FrameRecyclerPageBinding.inflate(inflater, container, false)
        this.container = binding?.root
        // Clears the subscriptions of a presenter left from an earlier view before a new one
        // replaces it, so old results no longer reach this view.
        presenter?.onCleared()
        presenter = MessagesPresenter(
            this, get(), flagSystemManager.isNativeInboxEnabled(), flagSystemManager.isNavigationV2Enabled()
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            setupBinding(it)
        }

        // Logged-out users get no fetch, so the list stays empty and no loading view is shown.
        if (viewModel.getUser().isLogged) {
            // Loads the messages; the presenter shows the loading view first
            presenter?.showEmpty()
        }
    }

    fun setupBinding(binding: FrameRecyclerPageBinding) {
        // Setup RecyclerView + adapter
        val recyclerView = binding.list
        setupRecyclerView(recyclerView)
    }

    override fun onDestroy() {
        presenter?.onCleared()
        binding = null
        super.onDestroy()
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // Must run after onCreateView, because the adapter takes the presenter that exists at this
        // moment.
        adapter = MessageAdapter(presenter, flagSystemManager.isMessagesRedesignEnabled())
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        // When the toolbar is not fixed, each scroll sends the absolute vertical offset to the
        // host, not the per-event dy.
        if (!flagSystemManager.isFixedToolbarEnabled()) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                    hostScreen?.updateScrollOffset(verticalScrollOffset)
                }
            })
        }

        recyclerView.adapter = adapter
    }

    /**
     * The presenter calls this from both the message-list and no-messages paths; it sets the error
     * title on the host toolbar.
     */
    override fun showError() {
        super.showErrorTitle(hostScreen?.getToolbar())
    }

    /**
     * Called at the start of every fetch; the loading view is pushed down by the host's top
     * offset, or by 0 when there is no host.
     */
    override fun showRetry() {
        showLoadingViewWithMargins(0, hostScreen?.getTopOffset()?.toInt() ?: 0)
    }

    // MessagesView
    override fun refresh() {
        adapter?.notifyDataSetChanged()
    }
    override fun showContent() {
        binding?.list?.visibility = View.VISIBLE
    }

    fun hideContent() {
        binding?.list?.visibility = View.INVISIBLE
    }

    override fun onRetry() {
        binding?.list?.smoothScrollToPosition(0)
    }

    /**
     * Drops the presenter's cached rows and fetches again, so the adapter reports zero rows until
     * the response arrives.
     */
    fun reload() {
        presenter?.showList()
    }

    override fun onIsGoingToAddDeepScreen() {

    }

    override fun onIsGoingToBeRemovedFromStack() {

    }

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        // Returning from any screen always refetches, whatever the flags say.
        reload()
    }

    override fun onTabIsGoingToHide() {
    }

    // PendingMessagesView
    override fun showLoading() {
        // Hides the error dialog only while this fragment has an activity and the dialog is on
        // screen.
        if (hostActivity != null && errorDialog?.visibility == View.VISIBLE) {
            errorDialog?.hide()
        }
    }

    override fun showNoInternet(noInternet: Boolean, trackingInfo: String) {
        val toolbar = hostScreen?.getToolbar()
        val topPos = hostScreen?.getTopOffset() ?: 0.0f
        // The cast holds because the presenter is always a MessagesPresenter, which implements
        // ErrorStateAction; the horizontal offset is always 0.
        super.showConnectionError(
            container,
            presenter as ErrorStateAction,
            noInternet,
            toolbar,
            0.0f,
            topPos,
            trackingInfo
        )
    }

    override fun hidePendingBanner() {
        hostActivity?.let { activity ->
            if (errorDialog == null) {
                // Lazy creation keeps one dialog per fragment across repeated calls.
                errorDialog = ErrorDialog(activity, container = container)
            }
            errorDialog?.show()
        }
    }

    override fun showPendingMessages(
        hasPendingMessages: Boolean,
        pendingMessagesTitle: String?,
        pendingMessagesUrl: String?
    ) {
        hostScreen?.setPendingMessages(hasPendingMessages, pendingMessagesTitle, pendingMessagesUrl)
    }

    companion object {
        fun newInstance(parent: ScreenHost): MessagesFragment {
            return MessagesFragment().apply {
                // The host must be set here, before the fragment is attached, because the toolbar,
                // offset and banner calls read it.
                hostScreen = parent
            }
        }
    }
}
