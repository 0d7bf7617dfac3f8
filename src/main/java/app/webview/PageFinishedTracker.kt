/*
 * Logs a Firebase Analytics page-finished event for a WebView, adding the view model's current tab
 * index to the caller's bundle before sending it.
 */
package app.webview

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import net.wellavik.planner.ui.views.webview.NestedScrollWebView

internal class PageFinishedTracker(
    private val view: NestedScrollWebView,
    private val fragment: WebViewFragment
) : (Bundle) -> Unit {
    override fun invoke(params: Bundle) {
        trackPageFinished(params)
    }

    private fun trackPageFinished(params: Bundle) {
        // Without a context no FirebaseAnalytics instance can be fetched, so the event is dropped.
        val ctx = view.context ?: return
        // The caller's bundle is changed in place, so it keeps this key afterwards.
        params.putString("currentTab", fragment.viewModel.getCurrentTabIndex().toString())
        FirebaseAnalytics.getInstance(ctx).logEvent("manageOnPageFinished", params)
    }
}
