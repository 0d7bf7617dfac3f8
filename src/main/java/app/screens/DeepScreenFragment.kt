/*
 * Base fragment that exposes its JS bridge holder and activity to navigation, creates a loading
 * view on demand inside container for retry and loading states, and sends retry and refresh
 * requests as Event(true) values through the injected SharedEvents. container must be set before a
 * loading view is first created; otherwise the view exists but is never attached to any parent.
 */
package app.screens

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController
import events.SharedEvents
import app.flags4.FeatureFlags
import livedata.Event
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView
import net.wellavik.planner.ui.views.loading.CorporateLoadingView
import org.koin.android.ext.android.inject
import webview.viewmodel.JsBridgeHolder

open class DeepScreenFragment : Fragment(),
    DeepNavigationController.Callback, BackNavigableScreen {

    var container: ViewGroup? = null

    @JvmField
    protected var loadingView: View? = null

    var connectionErrorView: ConnectionErrorView? = null

    protected var toolbarState: JsBridgeHolder? = null

    val flagSystemManager: FeatureFlags by inject()

    private val viewModel: SharedEvents by inject()

    /**
     * Backed by toolbarState, which stays null unless a subclass assigns it.
     */
    override val screenState: JsBridgeHolder?
        get() = toolbarState

    override val hostActivity: Activity?
        get() = activity

    override fun onChangeTab() {
        //no-op
    }

    /**
     * Hides only the loading view; the connection error view is left as it is.
     */
    open fun hideError() {
        loadingView?.gone()
    }

    open fun requestRetry() {
        viewModel.retry().value = Event(true)
    }

    open fun showRetry() {
        // Created once, and only while an activity is attached; if activity is null, loadingView
        // stays null and visible() is skipped.
        if (loadingView == null) {
            this@DeepScreenFragment.activity?.let {
                loadingView = CorporateLoadingView(it).apply {
                    container?.addView(this)
                }
            }
        }
        loadingView?.visible()
    }

    open fun requestRefresh() {
        viewModel.refresh().value = Event(true)
    }

    // Margins are only applied when the loading view is created here
    fun showLoadingViewWithMargins(topMargin: Int, bottomMargin: Int) {
        if (loadingView == null) {
            activity?.let {
                loadingView = CorporateLoadingView(it).also {
                    container?.addView(it)
                }
            }
            // addView without params gives the child the container's default params; when those
            // are not MarginLayoutParams the cast fails and the margins are skipped.
            val layoutParams = loadingView?.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.let {
                it.topMargin = topMargin
                it.bottomMargin = bottomMargin
                loadingView?.layoutParams = it
            }
        }
        loadingView?.visible()
    }
}
