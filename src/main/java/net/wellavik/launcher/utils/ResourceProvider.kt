package net.wellavik.launcher.utils

import android.content.Context
import android.view.View
import android.webkit.WebView

/**
 * Made for each web page view; the last one made holds that view as the root that keyboard-aware
 * dialogs (WebViewHeightAdjuster) measure and listen to.
 */
class ResourceProvider(private val context: Context, webView: WebView) {

    init {
        rootView = webView
    }

    companion object {
        var rootView: View? = null
    }
}
