/*
 * Fragment that keeps a toolbar and app bar handed in through setupAppBar, sets the app bar
 * behavior and toolbar scroll flags once the activity is created, and shows or hides the
 * connection error view with a matching toolbar title. Returning from another screen always
 * expands the app bar and zeroes the scroll controller. The configure steps rely on null-safe
 * casts, so they do nothing if setupAppBar has not run before onActivityCreated.
 */
package app.screens

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.navigation.interfaces.NativeScreen
import net.wellavik.launcher.presentation.utils.FixAppBarLayoutBehavior
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView
import resources.AppStrings
import app.webview.CollapsibleSheet
import app.callbacks2.BaseView

open class NativeAppBarFragment : DeepScreenFragment(), NativeScreen {

    @JvmField protected var toolbar: Toolbar? = null

    private var appbarLayout: AppBarLayout? = null

    protected var verticalMargin: Float = 0f

    protected var scrollController: CollapsibleSheet? = null

    fun collapseAppBar() {
        // Passes expanded = true with animation off, so the bar snaps fully open.
        appbarLayout?.setExpanded(true, false)
    }

    fun resetAppBarState() {
        collapseAppBar()
        resetScrollController()
    }

    open fun showErrorState(
        rootView: ViewGroup?,
        errorStateAction: BaseView,
        isInternetError: Boolean,
        trackingInfo: String
    ) {
        if (context != null) {
            // Built once and added to rootView with default layout params; later calls reuse it.
            if (connectionErrorView == null) {
                connectionErrorView = ConnectionErrorView(context!!).apply {
                    bindLifecycle(errorStateAction, this@NativeAppBarFragment)
                    rootView?.addView(this)
                }
            }
            try {
                // If applyMargins throws IllegalAccessException, only the tracking data is refreshed, so
                // the spacing from before stays.
                connectionErrorView?.applyMargins(
                    isInternetError,
                    verticalMargin,
                    verticalMargin,
                    trackingInfo
                )
            } catch (_: IllegalAccessException) {
                connectionErrorView?.showError(isInternetError, trackingInfo)
            }

            // noConnectionTitle for internet errors, errorTitle for all others.
            toolbar?.setTitle(
                if (isInternetError) AppStrings.noConnectionTitle else AppStrings.errorTitle
            )
        }
    }

    fun updateScrollOffset(scrollY: Int) {
        scrollController?.setScrollY(scrollY)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureAppBarBehavior()
        configureToolbarScroll()
    }

    /**
     * Both flags are ignored; every return resets the app bar and the scroll controller.
     */
    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        resetAppBarState()
    }

    open fun showError() {
        if (connectionErrorView?.visibility == View.VISIBLE) {
            toolbar?.setTitle(AppStrings.defaultTitle)
            connectionErrorView?.hide()
        }
    }

    fun configureToolbarScroll() {
        (toolbar?.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags =
            if (flagSystemManager.isFixedToolbarEnabled()) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            }
    }

    fun setupAppBar(rootView: ViewGroup?, appBarLayout: AppBarLayout?, toolbar: Toolbar?) {
        // Only stores references; call it before onActivityCreated so the configure steps find
        // these views.
        container = rootView
        appbarLayout = appBarLayout
        this@NativeAppBarFragment.toolbar = toolbar
    }

    fun configureAppBarBehavior() {
        (appbarLayout?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior =
            FixAppBarLayoutBehavior()
    }

    fun resetScrollController() {
        scrollController?.apply {
            setVisibleHeight(0f)
            setPreviousOffset(0f)
        }
    }
}
