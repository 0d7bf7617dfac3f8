/*
 * Fragment that attaches a connection error view over a root view on first use, passes it margins
 * and tracking info, and titles the toolbar by error kind; showErrorTitle undoes the title and
 * view once the error is showing.
 */
package app.screens

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView
import resources.AppStrings
import app.callbacks2.BaseView

open class ConnectionErrorFragment : DeepScreenFragment() {

    var hostScreen: ScreenHost? = null

    open fun showErrorTitle(toolbar: Toolbar?) {
        // Only acts while the error view is visible, so calling it with no error on screen leaves
        // the title unchanged.
        if (connectionErrorView?.visibility == View.VISIBLE) {
            toolbar?.title = getString(AppStrings.defaultTitle)
            connectionErrorView?.hide()
        }
    }

    open fun showConnectionError(
        rootView: ViewGroup?,
        errorStateAction: BaseView,
        isInternetError: Boolean,
        toolbar: Toolbar?,
        topSpace: Float,
        bottomSpace: Float,
        trackingInfo: String
    ) {
        // The view is built and added only once, filling the root view; later calls reuse it and
        // only refresh margins and title.
        if (context != null && connectionErrorView == null) {
            context?.let {
                connectionErrorView = ConnectionErrorView(it).apply {
                    bindLifecycle(errorStateAction, this@ConnectionErrorFragment)
                    rootView?.addView(
                        this,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            }
        }
        connectionErrorView?.applyMargins(
            isInternetError,
            topSpace,
            bottomSpace,
            trackingInfo
        )
        // takeIf yields null when isInternetError is false, so the elvis falls back to errorTitle.
        toolbar?.title = getString(
            AppStrings.noConnectionTitle.takeIf { isInternetError } ?: AppStrings.errorTitle
        )
    }
}
