/*
 * Handles a menu click for one configured item id: on a match it runs the bound action, either
 * JavaScript through the web view model or a share sheet with analytics, and the return value
 * tells the caller whether the click was consumed.
 */
package app.webview

import android.view.MenuItem
import com.bravatec.android.lib.android.extensions.shareContent
import net.wellavik.launcher.presentation.screens.webview.navbaritemmanager.Action

internal class MenuItemClickHandler(
    private val itemId: Int,
    private val action: Action,
    private val fragment: WebViewFragment
) : (MenuItem) -> Boolean {
    override fun invoke(item: MenuItem): Boolean {
        // Items with another id are left alone and return false; a matching OpenModal or other
        // action still returns true even though it does nothing here.
        val isMatch = item.itemId == itemId
        if (isMatch) {
            when (action) {
                is Action.WebAction -> {
                    fragment.viewModel.runJavascript(action.jsAction)
                }
                is Action.NativeAction.OpenModal -> {}
                is Action.NativeAction.ShareContent -> {
                    val analytics = fragment.analyticsUtils
                    // The in-WebView tracking call is made only when the action carries a tracking
                    // value, while the share event is logged on every share click.
                    action.gaTrackClick?.let { analytics.trackInWebView(it) }
                    analytics.track("share_clicked")
                    // With no main screen or bottom bar the share sheet is skipped, although
                    // analytics were already sent; a null dialog title is passed as an empty
                    // string.
                    fragment.mainScreen?.let {
                        it.bottomBar?.shareContent(
                            action.dialogTitle ?: "",
                            "text/plain",
                            action.text,
                            action.subject
                        )
                    }
                }
                else -> {}
            }
        }
        return isMatch
    }
}
