package net.wellavik.launcher.utils

import android.content.Context
import android.view.View
import android.webkit.WebView
import app.moremenu.view.BarsManager

/**
 * Made for each web page view; the last one made holds that view as the root that keyboard-aware
 * dialogs (WebViewHeightAdjuster) measure and listen to.
 */
class ResourceProvider(private val context: Context, private val webView: WebView) {

    init {
        rootView = webView
    }

    /**
     * Fits the page between the bars that stay locked on screen: the available height less one
     * bar height for a locked top bar and one for a locked bottom bar.
     */
    internal fun updateHeight(barsManager: BarsManager) {
        val lockedBars = listOf(barsManager.isTopBarAllowed(), barsManager.isBottomBarAllowed()).count { it }
        val layoutParams = webView.layoutParams ?: return
        layoutParams.height = barsManager.getAvailableHeight() - (lockedBars * barsManager.getToolbarHeight()).toInt()
        webView.layoutParams = layoutParams
    }

    companion object {
        var rootView: View? = null
    }
}
